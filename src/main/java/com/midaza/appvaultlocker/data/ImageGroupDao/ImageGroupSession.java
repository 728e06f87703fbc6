/*
 * Exposes one ImageGroupDao built from a private copy of the master's ImageGroupDao config, so
 * entity caching of the chosen scope type stays inside this session while the database is shared.
 * The lookup returns null, and clone throws, unless the master registered ImageGroupDao first.
 */
package com.midaza.appvaultlocker.data.ImageGroupDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.PhotoGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ImageGroupSession extends AbstractDaoSession {

    private final DaoConfig imageGroupDaoConfig;

    private final ImageGroupDao imageGroupDao;

    public ImageGroupSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        imageGroupDaoConfig = daoConfigMap.get(ImageGroupDao.class).clone();
        // Done on the clone before the DAO is created, so the DAO is built with its scope already
        // set up.
        imageGroupDaoConfig.initIdentityScope(type);

        imageGroupDao = new ImageGroupDao(imageGroupDaoConfig, this);

        // PhotoGroup.class is the key that entity-level session calls use to reach this DAO.
        registerDao(PhotoGroup.class, imageGroupDao);
    }

    public ImageGroupDao getImageGroupDao() {
        return imageGroupDao;
    }

}
