/*
 * Stores and looks up WIFIPasswordInfo rows in a database file named "wifiLockInfo", where each
 * row ties a package name to a manager id. The constructor opens the database through
 * initDatabase. Queries, saves and deletes then go through infoDao. close closes the session's
 * database, and because initDatabase builds only while infoDao is null, calling it again does not
 * reopen a closed instance.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.Bookmark;
import com.midaza.appvaultlocker.data.WIFIPasswordInfo;
import com.midaza.appvaultlocker.data.WIFIPasswordInfoDao.WIFIPasswordInfoDao;
import com.midaza.appvaultlocker.data.WIFIPasswordInfoDao.WIFIPasswordInfoDaoMaster;
import com.midaza.appvaultlocker.data.WIFIPasswordInfoDao.WIFIPasswordInfoDaoSession;

import java.util.ArrayList;
import java.util.List;

public class WifiPasswordInfoService {
    private WIFIPasswordInfoDao infoDao = null;
    private WIFIPasswordInfoDaoSession daoSession = null;
    private Context context = null;

    public WifiPasswordInfoService(Context context) {
        this.context = context;
        initDatabase();
    }

    public List<WIFIPasswordInfo> findInfosByEntry(Bookmark entry) {
        List<WIFIPasswordInfo> passwordInfos = new ArrayList<>();
        if (infoDao != null) {
            // ManagerId is matched as text built from the entry's id through int, so an id of 7L
            // is compared as "7". The entry and its id must be non-null. The result is an empty
            // list when the DAO was never set up.
            passwordInfos = infoDao.queryBuilder().where(WIFIPasswordInfoDao.Properties.ManagerId.eq(String.valueOf(entry.getId().intValue()))).list();
        }
        return passwordInfos;
    }

    public void close() {
        // daoSession is set by the constructor's initDatabase call, so close works on any
        // constructed instance.
        daoSession.getDatabase().close();
    }

    public void initDatabase() {
        // Builds the helper, database, master, session and DAO only once per instance.
        if (infoDao == null) {
            WIFIPasswordInfoDaoMaster.WIFIPasswordInfoDevOpenHelper helper = new WIFIPasswordInfoDaoMaster.WIFIPasswordInfoDevOpenHelper(context, "wifiLockInfo", null);
            // getWritableDatabase creates the file or runs the helper's upgrade when needed.
            SQLiteDatabase db = helper.getWritableDatabase();
            WIFIPasswordInfoDaoMaster daoMaster = new WIFIPasswordInfoDaoMaster(db);
            daoSession = daoMaster.createWifiPasswordInfoSession();
            infoDao = daoSession.getWifiPasswordInfoDao();
        }
    }

    public boolean deleteInfo(WIFIPasswordInfo info) {
        if (infoDao != null && info != null) {
            // Every row matching both package name and manager id is removed, not just the one
            // with this entity's key. Entities already cached in the session are not detached.
            // True is returned whenever the delete ran, even if no row matched.
            infoDao.queryBuilder().where(WIFIPasswordInfoDao.Properties.PackageName.eq(info.getPackageName()), WIFIPasswordInfoDao.Properties.ManagerId.eq(info.getManagerId())).buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        }
        return false;
    }

    public boolean saveInfo(WIFIPasswordInfo info) {
        if (infoDao != null && info != null) {
            // insertOrReplace overwrites an existing row with the same key instead of failing.
            infoDao.insertOrReplace(info);
            return true;
        }
        return false;
    }
}
