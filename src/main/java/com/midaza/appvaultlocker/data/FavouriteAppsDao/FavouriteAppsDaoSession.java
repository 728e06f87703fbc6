/*
 * Builds a session around one FavouriteAppsDao whose config is a per-session copy of the master's,
 * so each session gets its own identity cache.
 */
package com.midaza.appvaultlocker.data.FavouriteAppsDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.Tag;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class FavouriteAppsDaoSession extends AbstractDaoSession {

    private final DaoConfig favouriteAppsDaoConfig;

    private final FavouriteAppsDao favouriteAppsDao;

    public FavouriteAppsDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        favouriteAppsDaoConfig = daoConfigMap.get(FavouriteAppsDao.class).clone();
        // With IdentityScopeType.Session, loading the same row twice in this session returns the
        // same Tag object; with None, each load builds a new one.
        favouriteAppsDaoConfig.initIdentityScope(type);

        favouriteAppsDao = new FavouriteAppsDao(favouriteAppsDaoConfig, this);

        // Registering under Tag.class lets the session's generic entity methods find this DAO.
        registerDao(Tag.class, favouriteAppsDao);
    }

    public FavouriteAppsDao getFavouriteAppsDao() {
        return favouriteAppsDao;
    }

}
