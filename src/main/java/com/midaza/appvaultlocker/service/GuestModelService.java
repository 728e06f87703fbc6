/*
 * Keeps the guest-mode package list as Note rows in the "visitorModel" database and merges it with
 * the installed-app list. getGuests loads all apps through AppListService and marks an app as
 * locked when a stored note's text equals its package name. It then sorts the list with
 * AppVaultApplication.appComparator. addGuest and removeGuest insert or delete rows by package
 * name, and hasGuests reports whether any row exists.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.data.GuestModelDao.GuestModelDao;
import com.midaza.appvaultlocker.data.GuestModelDao.GuestModelDaoMaster;
import com.midaza.appvaultlocker.data.GuestModelDao.GuestModelSession;
import com.midaza.appvaultlocker.data.LockedApp;
import com.midaza.appvaultlocker.data.Note;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuestModelService {

    private Context context = null;
    private GuestModelSession daoSession = null;
    private GuestModelDao guestModelDao = null;

    public GuestModelService(Context ctx){
        context = ctx;
        initDao();
    }

    public void initDao(){
        // There is no null check here, so every call builds a new helper and replaces the session
        // and DAO fields.
        SQLiteDatabase db = new GuestModelDaoMaster.GuestModelDevOpenHelper(this.context, "visitorModel", null).getWritableDatabase();
        daoSession = new GuestModelDaoMaster(db).createSession();
        guestModelDao = daoSession.getGuestModelDao();
    }

    public boolean addGuest(String packageName){
        if(guestModelDao != null){
            Note note = new Note(null, packageName);
            guestModelDao.insert(note);
            return true;
        }
        return false;
    }

    public List<LockedApp> getGuests(){
        List<LockedApp> items = new ArrayList<>();
        if(guestModelDao != null){
            List<Note> notes = guestModelDao.loadAll();
            AppListService appListService = new AppListService(context);
            appListService.loadApps();
            items = appListService.getApps();
            // mark each app that is stored in the guest model
            for(LockedApp item : items){
                // Each app scans every note, so 50 apps and 4 guest rows take up to 200 equals
                // calls.
                boolean isContain = false;
                for(Note note : notes){
                    if(note.getText().equals(item.getPackageName())){
                        isContain = true;
                        break;
                    }
                }
                item.setLocked(isContain);
            }
        }

        Collections.sort(items, AppVaultApplication.appComparator);

        return items;
    }

    public boolean removeGuest(String packageName){
        if(guestModelDao != null){
            // Deletes every row whose text equals packageName in one statement, so duplicates from
            // repeated addGuest calls all go. True is returned even when no row matched.
            guestModelDao.queryBuilder().where(GuestModelDao.Properties.textProperty.eq(packageName)).buildDelete().executeDeleteWithoutDetachingEntities();

            return true;
        }
        return false;
    }

    public boolean hasGuests(){
        return guestModelDao != null
                && guestModelDao.loadAll().size() > 0;
    }
}
