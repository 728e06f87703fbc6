/*
 * Loads DocumentGroup rows with a given parentId from a database whose name
 * FileUtils.getDatabaseName builds from "groupvideo". The constructor calls initDao, which opens
 * the database and session once, and getVideoGroups queries the kept DAO.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.FileUtils;
import com.midaza.appvaultlocker.data.DocumentGroup;
import com.midaza.appvaultlocker.data.VideoGroupDao.VideoGroupDao;
import com.midaza.appvaultlocker.data.VideoGroupDao.VideoGroupDaoMaster;
import com.midaza.appvaultlocker.data.VideoGroupDao.VideoGroupDaoSession;

import java.util.ArrayList;
import java.util.List;

public class VideoGroupService {

    private Context context;
    private VideoGroupDaoSession daoSession = null;
    private VideoGroupDao videoGroupDao = null;

    public VideoGroupService(Context ctx){
        context = ctx;
        initDao();
    }

    public List<DocumentGroup> getVideoGroups(int parentId){
        List<DocumentGroup> groups = new ArrayList<>();
        // While no DAO is open, the empty list stays in place, so callers get an empty list rather
        // than null.
        if(videoGroupDao != null)
            groups = videoGroupDao.queryBuilder()
                    .where(VideoGroupDao.Properties.parentIdProperty.eq(parentId))
                    .list();
        return groups;
    }

    public void initDao(){
        // Only the first initDao call opens the database; a later call finds the DAO already set
        // and does nothing.
        if(videoGroupDao == null){
            String dbName = FileUtils.getDatabaseName(this.context, "groupvideo");
            VideoGroupDaoMaster.DevOpenHelper helper = new VideoGroupDaoMaster.DevOpenHelper(this.context, dbName, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new VideoGroupDaoMaster(db).newVideoGroupSession();
            videoGroupDao = daoSession.getVideoGroupDao();
        }
    }
}
