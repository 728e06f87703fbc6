/*
 * Plain holder whose only field is a nullable Long id, set by the constructor or by setId.
 */
package com.midaza.appvaultlocker.data;

/**
 * Time-manager entry; LockDurationInfo rows point at it by id.
 */
public class TimeManagerInfo {
    private Long id;

    public TimeManagerInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
