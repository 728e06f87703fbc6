/*
 * Builds, on request, the list of launchable apps as LockedApp entries. loadApps asks
 * PackageManager for every activity that answers the launcher intent and folds them into one entry
 * per package; getApps returns that list. Nothing is shared between instances, and each loadApps
 * call rebuilds the list from scratch.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.midaza.appvaultlocker.data.LockedApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the installed apps that show in the launcher, except this app. Each app appears once, with
 * its ApplicationInfo attached and not locked.
 */
public class AppListService {
    private Context context;
    private List<LockedApp> apps = new ArrayList<>();

    public AppListService(Context context) {
        this.context = context;
    }

    /**
     * Queries the launcher activities and keeps one entry per package.
     */
    public void loadApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(launcherIntent, 0);

        // LinkedHashMap keeps the packages in the order the query returned them.
        Map<String, LockedApp> byPackage = new LinkedHashMap<>();
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;
            // An app with several launcher activities would otherwise appear several times. The
            // first activity found for a package supplies its ApplicationInfo.
            if (packageName.equals(context.getPackageName()) || byPackage.containsKey(packageName)) {
                continue;
            }
            LockedApp app = new LockedApp(packageName, false);
            app.setAppInfo(info.activityInfo.applicationInfo);
            byPackage.put(packageName, app);
        }
        apps = new ArrayList<>(byPackage.values());
    }

    /**
     * @return the apps found by the last loadApps, empty before it
     */
    public List<LockedApp> getApps() {
        return apps;
    }
}
