/*
 * Gives one FileHideDao a private copy of the master's FileHideDao config, so entity caching is
 * scoped to this session while the database handle is shared. The master must have registered
 * FileHideDao first; otherwise the map lookup returns null and clone throws.
 */
package com.midaza.appvaultlocker.data.FileHideDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.FileHide;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class FileHideDaoSession extends AbstractDaoSession {

    private final DaoConfig fileHideDaoConfig;

    private final FileHideDao fileHideDao;

    public FileHideDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        fileHideDaoConfig = daoConfigMap.get(FileHideDao.class).clone();
        fileHideDaoConfig.initIdentityScope(type);

        fileHideDao = new FileHideDao(fileHideDaoConfig, this);

        // Keying the DAO by FileHide.class lets the session's entity-level calls find it from an
        // entity's class.
        registerDao(FileHide.class, fileHideDao);
    }

    public FileHideDao getFileHideDao() {
        return fileHideDao;
    }

}
