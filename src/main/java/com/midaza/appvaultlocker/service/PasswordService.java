/*
 * Foreground service that watches which app is in front and shows a PIN or gesture unlock screen
 * when it moves to a locked package. A background thread polls every 300 ms, using usage stats on
 * Lollipop and later and the running-task list on older releases. It reads lock settings from
 * static fields that ServiceReceiver updates from permission-guarded broadcasts. The service also
 * registers the package and screen receivers, posts the foreground notification, and starts a new
 * copy of itself when destroyed.
 */
package com.midaza.appvaultlocker.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.activity.UnlockByGestureActivity;
import com.midaza.appvaultlocker.activity.UnlockByPinActivity;
import com.midaza.appvaultlocker.settings.AppStateHelper;

import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

@SuppressWarnings("deprecation")
public class PasswordService extends Service {

    public AppVaultApplication app = AppVaultApplication.getInstance();
    /**
     * Assigned in onCreate and not read in this class.
     */
    private static PasswordService instance = null;
    public static final String LOCK_SERVICE_PERMISSION = "com.midaza.appvaultlocker.permission.LOCK_SERVICE";
    /**
     * These four settings are loaded from the application in registerReceivers, changed by
     * ServiceReceiver, and read on each pass of the monitor thread.
     */
    private static long lastUnlockTime;
    private static boolean leaveTimerEnabled;
    private static long lockDelay;
    private static boolean lockState;
    private Thread monitorThread = null;

    // Set when this instance is destroyed; ends its own monitor thread only.
    public volatile boolean stopped = false;

    /**
     * Two instances of the same receiver class, so the package and screen filters can each be
     * registered and unregistered on their own.
     */
    private AppVaultBroadcastReceiver packageReceiver = new AppVaultBroadcastReceiver();
    private AppVaultBroadcastReceiver screenReceiver = new AppVaultBroadcastReceiver();
    private ServiceReceiver serviceReceiver = new ServiceReceiver();

    // true while usage access has not been granted to this app
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isUsageStatsDenied(Context context) {
        final AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        // Starts as denied, so a NameNotFoundException leaves the answer at true.
        boolean denied = true;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    0);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, ai.uid, ai.packageName);
            denied = mode != AppOpsManager.MODE_ALLOWED;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return denied;
    }

    private boolean isOwnPackage(String name) {
        return name.equals(getApplicationContext().getPackageName());
    }

    /**
     * Builds the same PIN or gesture unlock intent as PasswordReceiver, without the skip-flag
     * check.
     */
    private void showLockScreen(String name) {
        AppVaultApplication.getInstance().prepareUnlockScreen();
        Intent intent;
        if (AppStateHelper.isPinLock()) {
            intent = new Intent(this, UnlockByPinActivity.class);
        } else {
            intent = new Intent(this, UnlockByGestureActivity.class);
        }
        intent.putExtra("lock_package_name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns the string "NULL" when no usage stats are found.
     */
    private String getForegroundPackage() {
        String pkgName = "NULL";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // The window is the last 1,000,000 ms, about 16.7 minutes; an app unused in that time
            // cannot be reported.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            if (stats != null && stats.size() > 0) {
                // Keyed by last-used time, so lastKey is the most recently used package; stats
                // with equal times overwrite each other, and the later one in the list wins.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : stats) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (!mySortedMap.isEmpty()) {
                    pkgName = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                }
            }
        } else {
            // Before Lollipop the first running process is used as the foreground package.
            pkgName = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().get(0).processName;
        }

        return pkgName;
    }

    Context context = this;
    private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            String topPackageName = "";
            ActivityManager activityManager = null;
            String lastPkg = "";
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            // The thread opens its own store and closes it only after the loop ends.
            LockService lockStore = new LockService(getApplicationContext());
            lockStore.open();

            String pkgName = "";



            while (!stopped) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // While usage access is denied, pkgName keeps its previous value, so no new
                    // package is seen.
                    if (!isUsageStatsDenied(context)) {
                        pkgName = getForegroundPackage();
                    }
                } else {
                    List list = activityManager.getRunningTasks(1);
                    ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) list.get(0);
                    ComponentName componentName = runningTaskInfo.topActivity;
                    if (componentName != null) {
                        topPackageName = componentName.getPackageName();
                    }
                    pkgName = topPackageName;
                }
                try {
                    // Acts only when locking is on, the app in front is not this one, and it
                    // differs from the last package handled, so each switch into an app is checked
                    // once.
                    if (lockState && !isOwnPackage(pkgName) && !pkgName.equals(lastPkg)) {

                        // no lock while the grace period after the last unlock lasts
                        boolean withinDelay = leaveTimerEnabled ? ((lastUnlockTime != 0) && (((new Date()).getTime() - lastUnlockTime) < lockDelay))
                                : ((new Date()).getTime() - lastUnlockTime) < 3000;

                        // Example: with the leave timer on and a lock delay of 60000, an unlock 20
                        // s ago skips the lock. With it off, only unlocks in the last 3 s skip; a
                        // lastUnlockTime of 0 never does.
                        if (withinDelay) {
                            lastPkg = pkgName;
                            // continue skips the sleep, but the next pass sees pkgName equal to
                            // lastPkg and reaches it.
                            continue;
                        }


                        if (lockStore.isLocked(pkgName)) {
                            showLockScreen(pkgName);
                            // Recording the package keeps the screen from being shown again while
                            // the same app stays in front.
                            lastPkg = pkgName;
                            continue;
                        }
                        lastPkg = pkgName;
                    }
                } catch (RuntimeException e) {
                    // The failing package is recorded so the same error is not raised on every
                    // pass.
                    lastPkg = pkgName;
                    e.printStackTrace();
                } catch (Exception e) {

                }

                try {
                    // This sleep sets the 300 ms polling interval.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after onDestroy sets stopped; the thread may still sleep up to 300 ms
            // before it gets here.
            lockStore.close();
        }
    };

    public PasswordService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The monitor starts before registerReceivers loads the static settings, so its first pass
        // may see the previous values.
        monitorThread = new Thread(monitorTask);
        monitorThread.start();
        registerReceivers();

        // On O and later a channel must exist before the notification can be posted, and
        // startForeground must follow a foreground-service start.
        String NOTIFICATION_CHANNEL_ID = "my_app";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "MyApp";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(1, notification);
        } else {
            // Before O the string resource id is used as the notification id.
            startForeground(R.string.blocking_service_started, (new NotificationCompat.Builder(this))
                    .setContentTitle(getResources().getString(R.string.blocking_service_started))
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), 0))
                    .build());
        }
    }

    @Override
    public void onDestroy() {
        // Ends this instance's monitor loop.
        stopped = true;
        // Each receiver is unregistered from the context it was registered on.
        getApplicationContext().unregisterReceiver(screenReceiver);
        getApplication().unregisterReceiver(packageReceiver);
        unregisterReceiver(serviceReceiver);
        // A service in the background may only start another as a foreground one from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, PasswordService.class));
        } else {
            startService(new Intent(this, PasswordService.class));
        }
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY is passed in the flags argument, and the superclass result is returned.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * Each action carries its value in an extra named the same as the action; a missing extra
     * leaves the current value unchanged.
     */
    public class ServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("LOCK_SERVICE_LASTTIME".equals(intent.getAction())) {
                lastUnlockTime = intent.getLongExtra("LOCK_SERVICE_LASTTIME",
                        lastUnlockTime);
            } else if ("LOCK_SERVICE_LEAVEAMENT".equals(intent.getAction())) {
                leaveTimerEnabled = intent.getBooleanExtra("LOCK_SERVICE_LEAVEAMENT",
                        leaveTimerEnabled);
            } else if ("LOCK_SERVICE_LEAVERTIME".equals(intent.getAction())) {
                lockDelay = intent.getLongExtra("LOCK_SERVICE_LEAVERTIME",
                        lockDelay);
            } else if ("LOCK_SERVICE_LOCKSTATE".equals(intent.getAction())) {
                lockState = intent.getBooleanExtra("LOCK_SERVICE_LOCKSTATE",
                        lockState);
            }
        }

    }

    public void registerReceivers() {

        IntentFilter packageFilter = new IntentFilter();
        IntentFilter screenFilter = new IntentFilter();

        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_TIME_TICK);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");

        getApplicationContext().registerReceiver(packageReceiver, packageFilter);
        getApplicationContext().registerReceiver(screenReceiver, screenFilter);

        IntentFilter serviceFilter = new IntentFilter();
        serviceFilter.addAction("LOCK_SERVICE_LASTTIME");
        serviceFilter.addAction("LOCK_SERVICE_LEAVEAMENT");
        serviceFilter.addAction("LOCK_SERVICE_LEAVERTIME");
        serviceFilter.addAction("LOCK_SERVICE_LOCKSTATE");
        // Every registration clears the last unlock time and reloads the other three settings from
        // the application.
        lastUnlockTime = 0;
        leaveTimerEnabled = app.isLeaveTimerEnabled();
        lockDelay = app.getLockDelay();
        lockState = app.isLockEnabled();
        // Only senders holding this app's signature permission reach the lock settings.
        registerReceiver(serviceReceiver, serviceFilter, LOCK_SERVICE_PERMISSION, null);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

}
