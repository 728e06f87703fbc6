/*
 * Plain holder for one LOCK_DURATION_INFO row as mapped by LockDurationInfoDao; all three fields
 * are boxed, so a SQL NULL column reads back as null instead of 0 or an empty string.
 */
package com.midaza.appvaultlocker.data;

/**
 * Links an app (package name) to a time-manager entry (beyondTimeManager, the entry's id).
 */
public class LockDurationInfo {
    /**
     * Null until the row is inserted; LockDurationInfoDao then writes the new row id back here.
     */
    private Long id;
    private Integer beyondTimeManager;
    private String packageName;

    public LockDurationInfo(Long id, Integer beyondTimeManager, String packageName) {
        this.id = id;
        this.beyondTimeManager = beyondTimeManager;
        this.packageName = packageName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBeyondTimeManager() {
        return beyondTimeManager;
    }

    public void setBeyondTimeManager(Integer beyondTimeManager) {
        this.beyondTimeManager = beyondTimeManager;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
