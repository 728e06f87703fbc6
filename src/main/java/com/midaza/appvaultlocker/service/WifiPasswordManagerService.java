/*
 * Opens a "wifiLockManager" database of Bookmark records, finds one by id, and builds the app list
 * for a record with each app's locked flag set. loadItems reads the app list from LockService and
 * the record's WIFIPasswordInfo rows from WifiPasswordInfoService. It marks each app whose package
 * has a row, closes both services and sorts the result with the application's comparator.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.data.Bookmark;
import com.midaza.appvaultlocker.data.LockedApp;
import com.midaza.appvaultlocker.data.WIFIPasswordInfo;
import com.midaza.appvaultlocker.data.WIFIPasswordManagerDao.WIFIPasswordManagerDaoMaster;
import com.midaza.appvaultlocker.data.WIFIPasswordManagerDao.WIFIPasswordManagerDaoSession;
import com.midaza.appvaultlocker.data.WIFIPasswordManagerDao.WIFIPasswordManagerDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiPasswordManagerService {
    private Context context = null;
    private WIFIPasswordManagerDao managerDao = null;
    private WIFIPasswordManagerDaoSession daoSession = null;


    public WifiPasswordManagerService(Context context) {
        this.context = context;
        initDatabase(context);
    }

    /**
     * Returns the first record with this id, or null when none matches or the DAO is not set up.
     */
    public Bookmark findById(long id) {
        if (managerDao != null) {
            List<Bookmark> bookmarks = managerDao.queryBuilder().where(WIFIPasswordManagerDao.Properties.Id.eq(Long.valueOf(id))).list();
            for (Bookmark bookmark : bookmarks) {
                // The loop returns on its first pass, so only the first match is ever used.
                return bookmark;
            }
        }

        return null;
    }

    public void initDatabase(Context context) {
        // Builds the session only once; later calls leave the existing DAO in place.
        if (managerDao == null) {
            WIFIPasswordManagerDaoMaster.WIFIPasswordManagerDevOpenHelper helper = new WIFIPasswordManagerDaoMaster.WIFIPasswordManagerDevOpenHelper(context, "wifiLockManager", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            WIFIPasswordManagerDaoMaster daoMaster = new WIFIPasswordManagerDaoMaster(db);
            daoSession = daoMaster.createWifiPasswordManagerSession();
            managerDao = daoSession.getWifiPasswordManagerDao();
        }
    }

    /**
     * Returns all locked apps with setLocked reflecting whether this record has an entry for the
     * package. For example, apps A and B with one info row for B give A unlocked and B locked.
     */
    public List<LockedApp> loadItems(long bookmarkId) {

        List<LockedApp> installedList = new ArrayList<>();
        if (managerDao != null) {
            // A fresh LockService is made and opened per call and closed again before returning.
            LockService lockService = new LockService(context);
            lockService.initDatabase();
            installedList = lockService.getLockedApps();
            WifiPasswordInfoService infoService = new WifiPasswordInfoService(context);
            // findInfosByEntry reads only the id of the Bookmark it is given, so the other
            // constructor values here have no effect on the query.
            List<WIFIPasswordInfo> wifiPasswordInfos = infoService.findInfosByEntry(new Bookmark(bookmarkId,"","",false));
            // An app counts as locked when an entry for its package exists for this record
            for (LockedApp lockedApp : installedList) {
                boolean isLocked = false;
                // Checks each app against every info row, so the cost grows as apps times rows.
                for (WIFIPasswordInfo passwordInfo : wifiPasswordInfos) {
                    if (lockedApp.getPackageName().equals(passwordInfo.getPackageName())) {
                        isLocked = true;
                        break;
                    }
                }
                lockedApp.setLocked(isLocked);

            }
            // Both services are closed only inside the managerDao check, matching where they were
            // created.
            lockService.close();
            infoService.close();
        }
        // Sorting still runs when managerDao is null, on the empty list.
        Collections.sort(installedList, AppVaultApplication.appComparator);
        return installedList;

    }
}
