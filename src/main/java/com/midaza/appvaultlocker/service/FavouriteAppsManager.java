/*
 * Stores package names as Tag rows in the "faviterApps" database and answers whether a package is
 * among them. The constructor opens the database through initDao. addFavourite and isFavourite
 * fall back to -1 or false while the DAO is null, so they only do work after initDao has set it.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.Tag;
import com.midaza.appvaultlocker.data.FavouriteAppsDao.FavouriteAppsDao;
import com.midaza.appvaultlocker.data.FavouriteAppsDao.FavouriteAppsDaoMaster;
import com.midaza.appvaultlocker.data.FavouriteAppsDao.FavouriteAppsDaoSession;

public class FavouriteAppsManager {

    private Context context = null;
    private FavouriteAppsDaoSession daoSession = null;
    private FavouriteAppsDao favouriteAppsDao = null;


    public FavouriteAppsManager(Context context) {
        this.context = context;
        initDao();
    }

    /**
     * Returns -1 when no DAO is open. Otherwise returns whatever insert gives back for the new Tag,
     * whose first argument is null.
     */
    public long addFavourite(String packageName){
        if(favouriteAppsDao != null){
            Tag tag = new Tag(null, packageName);
            return favouriteAppsDao.insert(tag);
        }else{
            return -1;
        }

    }

    public void initDao(){
        // The null check makes a repeated initDao call reuse the open session instead of opening
        // the database again.
        if(favouriteAppsDao == null){

            SQLiteDatabase db = new FavouriteAppsDaoMaster.FavouriteAppsDevOpenHelper(this.context, "faviterApps", null).getWritableDatabase();
            daoSession = new FavouriteAppsDaoMaster(db).createSession();
            favouriteAppsDao = daoSession.getFavouriteAppsDao();
        }
    }

    public boolean isFavourite(String packageName){
        // Matches rows whose package name equals the argument exactly, so duplicate rows from
        // repeated addFavourite calls still give true.
        return (favouriteAppsDao != null
                && favouriteAppsDao.queryBuilder().where(FavouriteAppsDao.Properties.packageNameProperty
                            .eq(packageName)).list().size() > 0);
    }
}
