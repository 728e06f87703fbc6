/*
 * Reacts to system broadcasts by restarting the app's background components or updating app state.
 * Screen off, screen on, user present and boot each start PasswordService and then the
 * StartPreviewServiceReceiver component. Time ticks start only the latter. Package install and
 * removal keep the lock store and package data in step with installed apps, and wifi changes set a
 * flag on the shared application object. PasswordService registers instances of this class for the
 * screen, time and package actions.
 */
package com.midaza.appvaultlocker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.midaza.appvaultlocker.AppVaultApplication;

public class AppVaultBroadcastReceiver extends BroadcastReceiver {
    /**
     * Taken once when the receiver is constructed; only wifiEnabled is written through it.
     */
    private AppVaultApplication app = AppVaultApplication.getInstance();


    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startBlockingService;

        // Setting this app's own package on each intent keeps the starts inside this app.
        String thisPkgName = context.getPackageName();
            // The three screen actions below run the same two starts; only the action that matched
            // differs.
            if (intent.getAction()
                    .equals(Intent.ACTION_SCREEN_OFF)) {
                startBlockingService = new Intent(context, PasswordService.class)
                        .setPackage(thisPkgName);
                // From Android O a start from the background must be a foreground-service start;
                // older releases use a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startBlockingService);
                } else {
                    context.startService(startBlockingService);
                }

                // The second component is always started after PasswordService, using the same
                // version split.
                startBlockingService = new Intent(context, StartPreviewServiceReceiver.class).setPackage(thisPkgName);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startBlockingService);
                } else {
                    context.startService(startBlockingService);
                }
            } else if (intent.getAction()
                    .equals(Intent.ACTION_SCREEN_ON)) {

                startBlockingService = new Intent(context, PasswordService.class).setPackage(thisPkgName);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startBlockingService);
                } else {
                    context.startService(startBlockingService);
                }

                startBlockingService = new Intent(context, StartPreviewServiceReceiver.class).setPackage(thisPkgName);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startBlockingService);
                } else {
                    context.startService(startBlockingService);
                }
            } else if (intent.getAction()
                    .equals(Intent.ACTION_USER_PRESENT)) {

                startBlockingService = new Intent(context, PasswordService.class).setPackage(thisPkgName);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startBlockingService);
                } else {
                    context.startService(startBlockingService);
                }

                startBlockingService = new Intent(context, StartPreviewServiceReceiver.class).setPackage(thisPkgName);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startBlockingService);
                } else {
                    context.startService(startBlockingService);
                }

            }


        else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // package installed
            LockService lockStore = new LockService(context);
            // The store is opened before every write.
            lockStore.open();
            // The data string has the form "package:<name>", so removing the prefix leaves the
            // bare name, e.g. "package:com.example.app" becomes "com.example.app".
            lockStore.addPackage(intent.getDataString().replace("package:", ""));

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // package removed
            LockService lockStore = new LockService(context);
            lockStore.open();
            // A removed package is dropped from the lock store and its stored data is deleted, so
            // a reinstall starts unlocked and with no data.
            lockStore.removePackage(intent.getDataString().replace("package:", ""));

            PackageDataHelper dh = new PackageDataHelper(context);
            dh.deletePackage(intent.getDataString().replace("package:", ""));

        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Only ENABLED and DISABLED change the flag; any other state falls through to the
            // checks below, which match neither boot nor tick, so nothing happens.
            if (intent.getExtras().getInt(WifiManager.EXTRA_WIFI_STATE) == WifiManager.WIFI_STATE_ENABLED) {
                app.wifiEnabled = true;
                return;
            } else if (intent.getExtras().getInt(WifiManager.EXTRA_WIFI_STATE) == WifiManager.WIFI_STATE_DISABLED) {
                app.wifiEnabled = false;
                return;
            }

        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Boot starts only PasswordService here; the separate if below also matches boot and
            // starts the second component.
            startBlockingService = new Intent(context, PasswordService.class).setPackage(thisPkgName);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(startBlockingService);
            } else {
                context.startService(startBlockingService);
            }

        }
        // on boot the preview service starts as well
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            startBlockingService = new Intent(context, StartPreviewServiceReceiver.class).setPackage(thisPkgName);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(startBlockingService);
            } else {
                context.startService(startBlockingService);
            }
            return;
        }
        else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            startBlockingService = new Intent(context, StartPreviewServiceReceiver.class).setPackage(thisPkgName);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(startBlockingService);
            } else {
                context.startService(startBlockingService);
            }

            return;

        }
    }
}
