/*
 * Loads VideoGroup rows whose parentId matches a given id, from a database that
 * FileUtils.getDatabaseName names from "groupfile". The constructor calls initDao, which opens the
 * database once and keeps the DAO, and getFileGroups then queries it.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.FileUtils;
import com.midaza.appvaultlocker.data.VideoGroup;
import com.midaza.appvaultlocker.data.FileGroupDao.FileGroupDao;
import com.midaza.appvaultlocker.data.FileGroupDao.FileGroupDaoMaster;
import com.midaza.appvaultlocker.data.FileGroupDao.FileGroupDaoSession;

import java.util.ArrayList;
import java.util.List;

public class FileGroupService {

    private Context context;
    private FileGroupDao fileGroupDao = null;
    private FileGroupDaoSession daoSession = null;

    public FileGroupService(Context c){
        context = c;
        initDao();
    }

    public List<VideoGroup> getFileGroups(int parentId){
        List<VideoGroup> files = new ArrayList<>();
        // With no DAO open, the empty list made above is returned, so the caller gets an empty
        // list rather than null.
        if(fileGroupDao != null)
            files = fileGroupDao.queryBuilder()
                    .where(FileGroupDao.Properties.parentIdProperty.eq(parentId)).list();
        return files;
    }

    public void initDao(){
        // The guard keeps a second initDao call from opening another helper and session.
        if(fileGroupDao == null){
            String dbName = FileUtils.getDatabaseName(this.context, "groupfile");
            FileGroupDaoMaster.DevOpenHelper helper = new FileGroupDaoMaster.DevOpenHelper(this.context, dbName, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new FileGroupDaoMaster(db).createSession();
            fileGroupDao = daoSession.getFileGroupDao();
        }
    }
}
