/*
 * Gives callers a WIFIPasswordInfoDao tied to one session. The constructor clones the master's
 * configuration for that DAO and attaches an identity scope of the given type. It then builds the
 * DAO on the copy and registers it for WIFIPasswordInfo. daoConfigMap must hold
 * WIFIPasswordInfoDao.class; otherwise the lookup is null and clone fails.
 */
package com.midaza.appvaultlocker.data.WIFIPasswordInfoDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.WIFIPasswordInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class WIFIPasswordInfoDaoSession extends AbstractDaoSession {

    private final DaoConfig wifiPasswordInfoDaoConfig;

    private final WIFIPasswordInfoDao wifiPasswordInfoDao;

    public WIFIPasswordInfoDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        wifiPasswordInfoDaoConfig = daoConfigMap.get(WIFIPasswordInfoDao.class).clone();
        wifiPasswordInfoDaoConfig.initIdentityScope(type);

        wifiPasswordInfoDao = new WIFIPasswordInfoDao(wifiPasswordInfoDaoConfig, this);

        registerDao(WIFIPasswordInfo.class, wifiPasswordInfoDao);
    }

    public WIFIPasswordInfoDao getWifiPasswordInfoDao() {
        return wifiPasswordInfoDao;
    }

}
