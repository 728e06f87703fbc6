/*
 * Clears a package's guest-mode and time-lock data. Each call builds a fresh GuestModelService and
 * LockDurationService, clearing the guest entry first, and no state is kept between calls.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;

/**
 * Clears what the guest mode and the time locks keep about a package.
 */
public class PackageDataHelper {
    private Context context;

    public PackageDataHelper(Context context) {
        this.context = context;
    }

    /**
     * Removes the package from the guest list and from every time entry.
     */
    public void deletePackage(String packageName) {
        new GuestModelService(context).removeGuest(packageName);
        new LockDurationService(context).removeLockDuration(packageName);
    }
}
