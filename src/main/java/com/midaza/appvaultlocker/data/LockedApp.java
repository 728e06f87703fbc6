/*
 * Holds one app's lock state in memory: packageName is fixed at construction, while locked and
 * appInfo can change later through their setters.
 */
package com.midaza.appvaultlocker.data;

import android.content.pm.ApplicationInfo;

/**
 * One app row: its package name and whether it is locked. The ApplicationInfo is not stored; the
 * lists that show the app attach it after loading.
 */
public class LockedApp {
    private String packageName;
    /**
     * A primitive, so unlike the boxed fields of the other entities it is never null and holds
     * whatever the constructor or setLocked last gave it.
     */
    private boolean locked;
    private ApplicationInfo appInfo;

    public LockedApp(String packageName, boolean locked) {
        this.packageName = packageName;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * @return the attached ApplicationInfo, or null while none is attached
     */
    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
