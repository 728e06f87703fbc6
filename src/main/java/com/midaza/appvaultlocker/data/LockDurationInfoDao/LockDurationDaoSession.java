/*
 * Holds one session's LockDurationInfoDao. The constructor copies the master's registered config,
 * sets its identity scope to the requested type, builds the DAO on that copy and registers it
 * under LockDurationInfo, so session calls with LockDurationInfo objects reach this DAO.
 */
package com.midaza.appvaultlocker.data.LockDurationInfoDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.LockDurationInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class LockDurationDaoSession extends AbstractDaoSession {

    private final DaoConfig lockDurationInfoDaoConfig;

    private final LockDurationInfoDao lockDurationInfoDao;

    public LockDurationDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        lockDurationInfoDaoConfig = daoConfigMap.get(LockDurationInfoDao.class).clone();
        // Applied to the clone only, so sessions created with different scope types never affect
        // one another or the master's map.
        lockDurationInfoDaoConfig.initIdentityScope(type);

        lockDurationInfoDao = new LockDurationInfoDao(lockDurationInfoDaoConfig, this);

        registerDao(LockDurationInfo.class, lockDurationInfoDao);
    }

    public LockDurationInfoDao getLockDurationInfoDao() {
        return lockDurationInfoDao;
    }

}
