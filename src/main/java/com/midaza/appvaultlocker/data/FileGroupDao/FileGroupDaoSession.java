/*
 * Creates a session holding one FileGroupDao, built from a copy of the master's config with an
 * identity scope of the requested type.
 */
package com.midaza.appvaultlocker.data.FileGroupDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.VideoGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class FileGroupDaoSession extends AbstractDaoSession {

    private final DaoConfig fileGroupDaoConfig;

    private final FileGroupDao fileGroupDao;

    public FileGroupDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        fileGroupDaoConfig = daoConfigMap.get(FileGroupDao.class).clone();
        // If FileGroupDao was never registered, the map returns null and the clone call above
        // throws before this line.
        fileGroupDaoConfig.initIdentityScope(type);

        fileGroupDao = new FileGroupDao(fileGroupDaoConfig, this);

        // Maps VideoGroup.class to this DAO so that entity-typed session calls reach it.
        registerDao(VideoGroup.class, fileGroupDao);
    }

    public FileGroupDao getFileGroupDao() {
        return fileGroupDao;
    }

}
