/*
 * Mutable holder for one row's id, name, ssid and enabled flag, set all at once by the constructor
 * and changed one at a time by the setters.
 */
package com.midaza.appvaultlocker.data;

/**
 * Wi-Fi lock entry; WIFIPasswordInfo rows point at it by id.
 */
public class Bookmark {
    private Long id;
    private String name;
    private String ssid;
    /**
     * Boxed Boolean, so enabled can be null as well as true or false; unboxing a null into a
     * boolean throws a NullPointerException.
     */
    private Boolean enabled;

    public Bookmark(Long id, String name, String ssid, Boolean enabled) {
        this.id = id;
        this.name = name;
        this.ssid = ssid;
        this.enabled = enabled;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
