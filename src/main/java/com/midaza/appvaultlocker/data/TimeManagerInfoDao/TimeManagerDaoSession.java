/*
 * Holds one session's TimeManagerInfoDao. The constructor copies the master's registered config,
 * gives the copy the requested identity scope, builds the DAO on it and registers it under
 * TimeManagerInfo, so session calls made with TimeManagerInfo objects reach this DAO.
 */
package com.midaza.appvaultlocker.data.TimeManagerInfoDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.TimeManagerInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class TimeManagerDaoSession extends AbstractDaoSession {

    private final DaoConfig timeManagerInfoDaoConfig;

    private final TimeManagerInfoDao timeManagerInfoDao;

    public TimeManagerDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        timeManagerInfoDaoConfig = daoConfigMap.get(TimeManagerInfoDao.class).clone();
        // Set on the copy alone, so the scope type of one session never leaks into another session
        // or into the master's map.
        timeManagerInfoDaoConfig.initIdentityScope(type);

        timeManagerInfoDao = new TimeManagerInfoDao(timeManagerInfoDaoConfig, this);

        registerDao(TimeManagerInfo.class, timeManagerInfoDao);
    }

    public TimeManagerInfoDao getTimeManagerInfoDao() {
        return timeManagerInfoDao;
    }

}
