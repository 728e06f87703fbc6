/*
 * Records which package names belong to which time-manager entry, in the "timelockinfo" database
 * that the constructor opens. Rows are looked up by the entry's id narrowed to int or by package
 * name, and later methods do nothing but return false or an empty list while the DAO is unset.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.LockDurationInfo;
import com.midaza.appvaultlocker.data.LockDurationInfoDao.LockDurationDaoMaster;
import com.midaza.appvaultlocker.data.LockDurationInfoDao.LockDurationDaoSession;
import com.midaza.appvaultlocker.data.LockDurationInfoDao.LockDurationInfoDao;
import com.midaza.appvaultlocker.data.TimeManagerInfo;

import java.util.ArrayList;
import java.util.List;

public class LockDurationService
{
    private LockDurationInfoDao lockDao = null;
    private LockDurationDaoSession lockSession = null;
    private Context context = null;

    public LockDurationService(Context context)
    {
        this.context = context;
        initDatabase(context);
    }

    public List<LockDurationInfo> getLockDurations(TimeManagerInfo timeItem)
    {
        List<LockDurationInfo> durations = new ArrayList<LockDurationInfo>();
        if (lockDao != null)
		{
			// A null id on the time entry throws here, and ids beyond the int range wrap.
			durations = lockDao.queryBuilder()
					.where(LockDurationInfoDao.Properties.beyondTimeManager.eq(timeItem.getId().intValue()))
					.list();
		}
        return durations;
    }

    public void initDatabase(Context context)
    {
        // Repeat calls are no-ops once the DAO is set, so the constructor's call and any later
        // call share one session.
        if (lockDao == null)
		{
			LockDurationDaoMaster.LockDurationDaoUpgrade helper = new LockDurationDaoMaster.LockDurationDaoUpgrade(context, "timelockinfo", null);
			SQLiteDatabase db = helper.getWritableDatabase();
			LockDurationDaoMaster master = new LockDurationDaoMaster(db);
			lockSession = master.createSession();
			lockDao = lockSession.getLockDurationInfoDao();
		}
    }

    public boolean removeLockDuration(String packageName)
    {
        if (lockDao != null)
		{
			// Removes this package's rows under every time entry, and returns true even when no
			// row matched.
			lockDao.queryBuilder()
			.where(LockDurationInfoDao.Properties.packageName.eq(packageName))
			.buildDelete()
			.executeDeleteWithoutDetachingEntities();
			return true;
		}
        return false;
    }
    
    public boolean addLockDuration(String packageName, TimeManagerInfo lockItem)
    {
		if (lockDao != null)
		{
			// The null key lets the DAO assign one; there is no duplicate check, so adding the
			// same pair twice stores two rows.
			LockDurationInfo lockInfo = new LockDurationInfo(null, lockItem.getId().intValue(),
					packageName);
			lockDao.insert(lockInfo);
			return true;
		}
		return false;
    }
    
    public boolean removeLockForOwner(String packageName, TimeManagerInfo timeItem)
    {
		if (lockDao != null)
		{
			// Both conditions must match, so only this one package and entry pair is removed.
			lockDao.queryBuilder()
					.where(LockDurationInfoDao.Properties.beyondTimeManager.eq(timeItem.getId().intValue()),
						   LockDurationInfoDao.Properties.packageName.eq(packageName))
					.buildDelete()
					.executeDeleteWithoutDetachingEntities();
			return true;
		}
		return false;
	}
}
