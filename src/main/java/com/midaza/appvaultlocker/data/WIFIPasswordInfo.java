/*
 * Holds one row of WIFIPASSWORD_INFO, which WIFIPasswordInfoDao writes through the getters and
 * reads back through the constructor or the setters.
 */
package com.midaza.appvaultlocker.data;

/**
 * Links an app (package name) to a Wi-Fi lock entry (managerId, the entry's id as decimal text).
 */
public class WIFIPasswordInfo {
    private Long id;
    private String packageName;
    private String managerId;

    /**
     * Every argument may be null; a null id marks an object not stored yet, which the DAO fills in
     * after insert.
     */
    public WIFIPasswordInfo(Long id, String packageName, String managerId) {
        this.id = id;
        this.packageName = packageName;
        this.managerId = managerId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }
}
