/*
 * Reads audio groups from a greenDAO database whose file name FileUtils derives from "groupaudio".
 * The constructor opens the database and builds a DAO session right away, and later queries reuse
 * that DAO.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.FileUtils;
import com.midaza.appvaultlocker.data.AudioGroup;
import com.midaza.appvaultlocker.data.AudioGroupDao.AudioDaoMaster;
import com.midaza.appvaultlocker.data.AudioGroupDao.AudioGroupDao;
import com.midaza.appvaultlocker.data.AudioGroupDao.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class AudioGroupRepository {
    private AudioGroupDao audioGroupDao = null;
    private DaoSession daoSession = null;
    private Context context;

    public AudioGroupRepository(Context context) {
        this.context = context;
        initDao();
    }

    /**
     * Returns all groups whose parentId matches, or an empty list if the DAO was never built.
     */
    public List<AudioGroup> getAudioGroups(int parentId) {
        List<AudioGroup> groups = new ArrayList<>();
        if (audioGroupDao != null)
            return audioGroupDao.queryBuilder().where(AudioGroupDao.Properties.parentId.eq(parentId)).list();
        return groups;
    }

    public void initDao() {
        // The null check makes repeated calls reuse the first session instead of opening the
        // database again.
        if (audioGroupDao == null) {
            // The upgrade helper opens the file writable, which lets it create or migrate the
            // schema before the session is built.
            SQLiteDatabase db = new AudioDaoMaster.DatabaseUpgradeHelper(context, FileUtils.getDatabaseName(context, "groupaudio"), null).getWritableDatabase();
            daoSession = (new AudioDaoMaster(db)).newDaoSession();
            audioGroupDao = daoSession.getAudioGroupDao();
        }
    }
}
