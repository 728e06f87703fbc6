/*
 * Backs the list of lockable apps. Entries come from a LockService; a background AsyncTask
 * attaches each entry's ApplicationInfo and drops packages that no longer resolve; getView then
 * binds one row per entry with icon, label and a lock checkbox. A row tap goes through
 * ToggleClickListener to the LockActionListener built in init, which forwards to
 * lockService.lockApp or unlockApp; locking on API 21+ first checks usage access. setSortMode
 * either sorts the shown list in place by label or install time, or reloads it from the service
 * for default order.
 */
package com.midaza.appvaultlocker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.activity.UsageTrans;
import com.midaza.appvaultlocker.data.LockedApp;
import com.midaza.appvaultlocker.service.LockService;
import com.midaza.appvaultlocker.service.PasswordService;
import com.midaza.appvaultlocker.settings.SortKeyUtils;
import com.midaza.appvaultlocker.widget.BounceInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    private Activity activity;
    private PackageManager packageManager ;
    private LayoutInflater inflater;

    private LockActionListener actionListener;
    private LockService lockService;
    /**
     * The list the rows show, held by reference. setSortMode(1) replaces it with a fresh list from
     * lockService, and each background load filters whichever list was current when that load
     * started.
     */
    private List<LockedApp> lockedApps;
    /**
     * Position bound most recently in getView, used only to choose the row's entry animation. The
     * starting value of -1 makes the first bound row slide up from the bottom.
     */
    private int lastBoundPosition = -1;

    /**
     * Orders by the sort key of each app's label, ignoring case. Entries whose ApplicationInfo is
     * not attached yet come last.
     */
    private Comparator<LockedApp> labelComparator = new Comparator<LockedApp>() {
        @Override
        public int compare(LockedApp lhs, LockedApp rhs) {
            if(lhs.getAppInfo() != null && rhs.getAppInfo() != null) {
                // Each comparison loads both labels from the PackageManager again, so sorting a
                // long list repeats many label loads.
                String s1 = SortKeyUtils.toSortKey((String.valueOf(lhs.getAppInfo().loadLabel(packageManager))));
                String s2 = SortKeyUtils.toSortKey((String.valueOf(rhs.getAppInfo().loadLabel(packageManager))));
                return s1.compareToIgnoreCase(s2);
            }
            // Example: lhs resolved and rhs not gives Boolean.compare(false, true) = -1, so lhs
            // sorts first. Two unresolved entries compare as 0.
            return Boolean.compare(lhs.getAppInfo() == null, rhs.getAppInfo() == null);
        }
    };

    /**
     * Orders by PackageInfo.firstInstallTime, oldest install first. If either package lookup
     * fails, the exception is logged and the pair counts as equal.
     */
    private Comparator<LockedApp> installTimeComparator = new Comparator<LockedApp>() {
        @Override
        public int compare(LockedApp lhs, LockedApp rhs) {
            try {
                long t1 = packageManager.getPackageInfo(lhs.getPackageName(), 0).firstInstallTime;
                long t2 = packageManager.getPackageInfo(rhs.getPackageName(), 0).firstInstallTime;
                // Three-way compare written out: t1 = 100 and t2 = 250 give -1, equal times give
                // 0.
                return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return 0;
        }
    };

    // 1: default order, 2: by label, 3: by install time
    private int sortMode = 1;

    public AppListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        init();
    }

    /**
     * Order matters: lockService is initialized before getLockedApps, and lockedApps must be set
     * before loadAppsInBackground, which captures that list.
     */
    private void init() {
        packageManager = activity.getPackageManager();
        lockService = new LockService(activity);
        lockService.initialize();
        lockedApps = lockService.getLockedApps();
        loadAppsInBackground();

        // Only forwards to lockService. Updating the checkbox is left to ToggleClickListener.
        actionListener = new LockActionListener() {
            @Override
            public void onUnlock(String packageName) {
                lockService.unlockApp(packageName);
            }

            @Override
            public void onLock(String packageName) {
                lockService.lockApp(packageName);
            }
        };
    }

    /**
     * Attaches ApplicationInfo to each entry and drops entries whose package is gone. In default
     * sort mode it then applies the application-wide order. The background thread works on a copy;
     * the shown list changes only on the UI thread, in onPostExecute.
     */
    private void loadAppsInBackground() {
        // Captured so that onPostExecute filters this list, even if setSortMode(1) swaps
        // lockedApps while the task runs.
        final List<LockedApp> loading = lockedApps;
        // The copy holds the same LockedApp objects. setAppInfo below therefore shows up in rows
        // already on screen.
        final List<LockedApp> kept = new ArrayList<>(loading);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // remove uninstalled apps
                for(int i = 0; i < kept.size(); ++i) {
                    LockedApp entity = kept.get(i);
                    try {
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(
                                entity.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);

                        // An entry is dropped when the lookup returns null or yields no icon. i--
                        // keeps the loop on the slot that the next element shifted into: removing
                        // at i = 3 moves old index 4 to 3, and ++i brings i back to 3.
                        if (appInfo == null || packageManager.getApplicationIcon(appInfo) == null) {
                            kept.remove(entity);
                            i--;
                        } else {
                            entity.setAppInfo(appInfo);
                            // Posts a refresh to the UI thread at slots 0, 7, 14 and so on. Icons
                            // then appear while loading, without one refresh per app.
                            if (i % 7 == 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });

                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // Same removal and index step as above, for packages the PackageManager no
                        // longer knows.
                        kept.remove(entity);
                        i--;
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread, so the shown list shrinks only here and not while the
                // background loop runs. It keeps the shown list's existing order.
                loading.retainAll(kept);
                // Only default mode is re-sorted here. After modes 2 or 3 the earlier in-place
                // order stays.
                if(sortMode == 1) {
                    Collections.sort(loading, AppVaultApplication.lockedAppComparator);
                }
                notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public int getCount() {
        return lockedApps.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if(itemView == null) {
            // New rows get their AppItemHolder tag in createItemView. Recycled rows already carry
            // one.
            itemView = createItemView();
        }

        AppItemHolder holder = (AppItemHolder) itemView.getTag();

        LockedApp item = getItemAt(position);

        ApplicationInfo appInfo = item.getAppInfo();
        // Until the background load attaches ApplicationInfo, a recycled row keeps the icon and
        // title it last showed, and a new row keeps the layout defaults.
        if(appInfo != null) {
            holder.iconView.setImageDrawable(packageManager.getApplicationIcon(appInfo));
            holder.titleView.setText(packageManager.getApplicationLabel(appInfo));
        }
        holder.lockBox.setChecked(item.getLocked());
        // ToggleClickListener reads the holder back from the clicked view's tag, so rowLayout must
        // carry it.
        holder.rowLayout.setTag(holder);
        // A new listener on each bind ties the row to the entry now at this position, since the
        // row view is recycled.
        holder.rowLayout.setOnClickListener(new ToggleClickListener(item));

        // Scrolling down binds higher positions. Last 5 then 6 gives up_from_bottom; last 6 then 5
        // gives down_from_top, and an equal position also gives down_from_top.
        Animation animation = AnimationUtils.loadAnimation(activity,
                position > lastBoundPosition ? R.anim.up_from_bottom :
                        R.anim.down_from_top);
        itemView.startAnimation(animation);
        lastBoundPosition = position;
        return itemView;
    }

    @SuppressLint("InflateParams")
    private View createItemView() {
        View itemView = inflater.inflate(R.layout.item_applock, null);
        AppItemHolder holder = new AppItemHolder();
        holder.rowLayout = itemView.findViewById(R.id.layout_item);
        holder.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        holder.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        holder.lockBox = (CheckBox) itemView.findViewById(R.id.iv_lock);

        itemView.setTag(holder);
        return itemView;
    }

    public LockedApp getItemAt(int position) {
        return lockedApps.get(position);
    }

    public void playClickAnimation(View v) {
        // Loads a fresh animation on each tap, so repeated taps restart the bounce.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        BounceInterpolator interpolator = new BounceInterpolator(0.2, 10);
        animation.setInterpolator(interpolator);
        v.startAnimation(animation);
    }

    public void recordEvent(String tag, String packageName) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("pkg", packageName);

    }

    class AppItemHolder {
        View rowLayout;
        ImageView iconView;
        TextView titleView;
        CheckBox lockBox;
    }

    /**
     * The mode is stored even when the list is null. Mode 1 reloads the list from lockService and
     * resolves it again in the background, where onPostExecute applies the application-wide order.
     * Modes 2 and 3 sort the current list in place on the calling thread; under label order,
     * entries still unresolved go last. Any other value only stores the mode and redraws.
     */
    public void setSortMode(int mode) {
        this.sortMode = mode;
        if(lockedApps == null) return;

        switch (sortMode) {
            case 1:
                // Replaces the list reference. A load still running on the old list filters that
                // list, which is no longer shown.
                lockedApps = lockService.getLockedApps();
                loadAppsInBackground();
                break;
            case 2:
                Collections.sort(lockedApps, labelComparator);
                break;
            case 3:
                Collections.sort(lockedApps, installTimeComparator);
                break;
        }
        notifyDataSetChanged();
    }

    class ToggleClickListener implements View.OnClickListener {
        private LockedApp entry;

        public ToggleClickListener(LockedApp entry) {
            this.entry = entry;
        }

        @Override
        public void onClick(View v) {
            playClickAnimation(v);
            AppItemHolder holder = (AppItemHolder) v.getTag();
            String event = "lock";
            // Unlock path: clears the checkbox and forwards the unlock without any permission
            // check.
            if (entry.getLocked()) {
                holder.lockBox.setChecked(false);
                actionListener.onUnlock(entry.getPackageName());
                event = "unlock";
            } else {
                // On API 21+ locking first needs usage access. If isUsageStatsDenied reports it
                // missing, the settings screen opens with request code 5000 and UsageTrans follows
                // 1000 ms later. Nothing is locked or recorded for this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && PasswordService.isUsageStatsDenied(activity)) {
                    activity.startActivityForResult(
                            new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 5000);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(activity, UsageTrans.class));
                        }
                    }, 1000);

                    return;
                }
                // The checkbox is set only after the usage-access check passes, so a redirected
                // tap leaves it unchecked.
                holder.lockBox.setChecked(true);
                actionListener.onLock(entry.getPackageName());
            }
            // The event is "lock" or "unlock", matching the branch taken.
            recordEvent(event, entry.getPackageName());
        }
    }

    public interface LockActionListener {
        void onUnlock(String packageName);
        void onLock(String packageName);
    }
}
