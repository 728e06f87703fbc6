/*
 * Holds one session's ImageHideDao. The constructor takes the config the master registered, gives
 * it the requested identity scope, builds the DAO on it and registers the DAO for ImageHide, so
 * session-level calls on ImageHide objects reach that DAO.
 */
package com.midaza.appvaultlocker.data.ImageHideDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.ImageHide;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ImageHideDaoSession extends AbstractDaoSession {

    private final DaoConfig imageHideDaoConfig;

    private final ImageHideDao imageHideDao;

    public ImageHideDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        imageHideDaoConfig = daoConfigMap.get(ImageHideDao.class).clone();
        // Runs on the clone, so the type chosen here never changes the master's shared config.
        imageHideDaoConfig.initIdentityScope(type);

        imageHideDao = new ImageHideDao(imageHideDaoConfig, this);

        registerDao(ImageHide.class, imageHideDao);
    }

    public ImageHideDao getImageHideDao() {
        return imageHideDao;
    }

}
