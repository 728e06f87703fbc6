/*
 * greenDAO session that builds one WIFIPasswordManagerDao and hands it out through a getter. The
 * constructor clones the DAO's config from the shared map, gives the clone the requested identity
 * scope, builds the DAO on that clone and registers it with the base session. The map entry itself
 * is left unchanged. The map must hold an entry for WIFIPasswordManagerDao.class, because the
 * lookup result is cloned directly.
 */
package com.midaza.appvaultlocker.data.WIFIPasswordManagerDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.Bookmark;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class WIFIPasswordManagerDaoSession extends AbstractDaoSession {

    private final DaoConfig wifiPasswordManagerDaoConfig;

    private final WIFIPasswordManagerDao wifiPasswordManagerDao;

    public WIFIPasswordManagerDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        wifiPasswordManagerDaoConfig = daoConfigMap.get(WIFIPasswordManagerDao.class).clone();
        wifiPasswordManagerDaoConfig.initIdentityScope(type);

        wifiPasswordManagerDao = new WIFIPasswordManagerDao(wifiPasswordManagerDaoConfig, this);

        registerDao(Bookmark.class, wifiPasswordManagerDao);
    }

    public WIFIPasswordManagerDao getWifiPasswordManagerDao() {
        return wifiPasswordManagerDao;
    }

}
