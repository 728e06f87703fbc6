/*
 * Shows the unlock screen when a broadcast names a locked package. It ignores the broadcast in
 * user mode or when locking is off. The lock check uses the application's shared LockService, and
 * a one-shot skip flag in AppStateHelper can suppress a single unlock screen.
 */
package com.midaza.appvaultlocker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.activity.UnlockByGestureActivity;
import com.midaza.appvaultlocker.activity.UnlockByPinActivity;
import com.midaza.appvaultlocker.settings.AppStateHelper;

public class PasswordReceiver extends BroadcastReceiver {
    private LockService lockStore;
    private AppVaultApplication app = AppVaultApplication.getInstance();
    private String lockedPackage;


    private void showUnlockScreen(Context context, String packageName) {
        // The skip flag is consumed here: the call that finds it set clears it and shows nothing,
        // and the next locked hit shows the screen.
        if (AppStateHelper.isSkipNextLock()) {
            AppStateHelper.setSkipNextLock(false);
        } else {
            AppVaultApplication.getInstance().prepareUnlockScreen();
            Intent intent;
            if (AppStateHelper.isPinLock()) {
                intent = new Intent(context, UnlockByPinActivity.class);
            } else {
                intent = new Intent(context, UnlockByGestureActivity.class);
            }
            // The unlock activity reads the package from the "lock_package_name" extra; NEW_TASK
            // is needed because a receiver context is not an activity.
            intent.putExtra("lock_package_name", packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is checked while the app is in user mode or locking is disabled.
        if (app.isUserMode() || !app.isLockEnabled())
            return;

        // A missing or empty package extra ends handling here.
        lockedPackage = intent.getStringExtra("EX_PKG_NAME");
        if (TextUtils.isEmpty(lockedPackage))
            return;

        // Uses the application's LockService, so this receiver never opens or closes a store
        // itself.
        lockStore = app.getLockService();

        if (lockStore.isLocked(lockedPackage)) {
            showUnlockScreen(context, lockedPackage);
        }

    }
}
