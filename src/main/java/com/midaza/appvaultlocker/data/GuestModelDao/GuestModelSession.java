/*
 * Exposes one GuestModelDao built from a private copy of the master's GuestModelDao config, so the
 * identity scope of the requested type belongs to this session alone. If the master never
 * registered GuestModelDao, the map lookup returns null and clone throws a NullPointerException.
 */
package com.midaza.appvaultlocker.data.GuestModelDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.Note;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class GuestModelSession extends AbstractDaoSession {

    private final DaoConfig guestModelDaoConfig;

    private final GuestModelDao guestModelDao;

    public GuestModelSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        guestModelDaoConfig = daoConfigMap.get(GuestModelDao.class).clone();
        // The scope is set up on the clone before the DAO is built, so the DAO starts with its
        // cache already in place.
        guestModelDaoConfig.initIdentityScope(type);

        guestModelDao = new GuestModelDao(guestModelDaoConfig, this);

        // Note.class is the key the session uses to find this DAO for entity-level calls.
        registerDao(Note.class, guestModelDao);
    }

    public GuestModelDao getGuestModelDao() {
        return guestModelDao;
    }

}
