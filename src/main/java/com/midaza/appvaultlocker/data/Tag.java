/*
 * Plain holder pairing a nullable id with a package name; both are set by the constructor and may
 * be replaced through setters.
 */
package com.midaza.appvaultlocker.data;

/**
 * Favourite app, by package name.
 */
public class Tag {
    private Long id;
    private String packageName;

    public Tag(Long id, String packageName) {
        this.id = id;
        this.packageName = packageName;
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
}
