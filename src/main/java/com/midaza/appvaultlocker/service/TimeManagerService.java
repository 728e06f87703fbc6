package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.data.LockDurationInfo;
import com.midaza.appvaultlocker.data.LockedApp;
import com.midaza.appvaultlocker.data.TimeManagerInfo;
import com.midaza.appvaultlocker.data.TimeManagerInfoDao.TimeManagerDaoMaster;
import com.midaza.appvaultlocker.data.TimeManagerInfoDao.TimeManagerDaoSession;
import com.midaza.appvaultlocker.data.TimeManagerInfoDao.TimeManagerInfoDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Service for managing time-based lock scheduling functionality
 * Provides methods to query and initialize time manager database
 */
public class TimeManagerService
{
    // Database objects
    private TimeManagerDaoSession timeSession = null;
    private TimeManagerInfoDao timeDao = null;
    
    // Context reference
    private Context context = null;

    /**
     * Finds a time manager entry by its ID
     * @param id The ID to search for
     * @return TimeManagerInfo object if found, null otherwise
     */
    public TimeManagerInfo findById(long id)
    {
        if (timeDao != null)
        {
            // Returns only the first match. Returns null when there is no DAO or no match.
            List<TimeManagerInfo> timeItems = timeDao.queryBuilder().where(TimeManagerInfoDao.Properties.id.eq(id)).list();
			Iterator<TimeManagerInfo> it = timeItems.iterator();
            if (it.hasNext())
            {
                return it.next();
            }
        }
        return null;
    }

    /**
     * Lists the locked apps with their lock state for a specific time entry
     * @param timeItem The time entry to check lock state against
     * @return Sorted list of LockedApp objects with updated locked status
     */
    public List<LockedApp> listTimeItemsWithLockState(TimeManagerInfo timeItem)
    {
        List<LockedApp> apps = new ArrayList<LockedApp>();

		// Get all locked apps
        LockService service = new LockService(context);
        service.initDatabase();
        apps = service.getLockedApps();

		// Get lock durations for the time item
        LockDurationService durationService = new LockDurationService(context);
        List<LockDurationInfo> durations = durationService.getLockDurations(timeItem);

		// Update lock status based on durations
        for (LockedApp app : apps)
        {
            boolean locked = false;
            for (LockDurationInfo duration : durations)
            {
                if (duration.getPackageName().equals(app.getPackageName()))
                {
                    locked = true;
                    break;
                }
            }
            // Every app's flag is overwritten, so the result shows membership in this time entry
            // only.
            app.setLocked(locked);
        }

		// Sorting happens after the flags are set. The list is sorted in place and returned.
		Collections.sort(apps, AppVaultApplication.appComparator);
        return apps;
    }

    /**
     * Initializes the database for time manager functionality
     * @param context Application context
     */
    public void initDatabase(Context context)
    {
        if (timeDao == null)
        {
			// Opens the "timemanagerinfo" database.
			TimeManagerDaoMaster.UpgradeOpenHelper helper = new TimeManagerDaoMaster.UpgradeOpenHelper(context, "timemanagerinfo", null);
			SQLiteDatabase db = helper.getWritableDatabase();
			TimeManagerDaoMaster master = new TimeManagerDaoMaster(db);
			timeSession = master.createSession();
			timeDao = timeSession.getTimeManagerInfoDao();
		}
    }

    /**
     * Constructor for TimeManagerService
     * @param context Application context
     */
    public TimeManagerService(Context context)
    {
        this.context = context;
        // timeDao is always null during construction, so the database is always opened here.
        if (timeDao == null)
        {
			initDatabase(context);
		}
    }
}
