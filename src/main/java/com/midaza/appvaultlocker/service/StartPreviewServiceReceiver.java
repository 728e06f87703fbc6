/*
 * Service that brings PasswordService up from the foreground. Each start puts this service in the
 * foreground with an ongoing notification, then starts PasswordService.
 */
package com.midaza.appvaultlocker.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.midaza.appvaultlocker.R;

/**
 * Foreground service that keeps PasswordService running. Its callers start it with
 * startForegroundService on Android O and up, so it goes to the foreground before anything else.
 */
public class StartPreviewServiceReceiver extends Service {
    private static final String CHANNEL_ID = "app_lock_keeper";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // adds no second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // This must come first: the system stops a service started with startForegroundService if
        // startForeground is not called soon.
        startForeground(2, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.blocking_service_started))
                .setOngoing(true)
                .build());

        startService(new Intent(this, PasswordService.class).setPackage(getPackageName()));
        // START_STICKY makes the system recreate the service after killing it and call
        // onStartCommand with a null intent, which this code never reads.
        return START_STICKY;
    }
}
