/*
 * Each session owns one CheckIntruderDao, built on a private clone of the master's config for that
 * DAO. Sessions therefore cache Photo entities independently while sharing one database.
 */
package com.midaza.appvaultlocker.data.CheckIntruderDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.Photo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class CheckIntruderDaoSession extends AbstractDaoSession {

    private final DaoConfig checkIntruderDaoConfig;

    private final CheckIntruderDao checkIntruderDao;

    public CheckIntruderDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning isolates this session's identity scope. The lookup depends on
        // CheckIntruderDaoMaster having registered CheckIntruderDao.
        checkIntruderDaoConfig = daoConfigMap.get(CheckIntruderDao.class).clone();
        checkIntruderDaoConfig.initIdentityScope(type);
        checkIntruderDao = new CheckIntruderDao(checkIntruderDaoConfig, this);
        // Registering under Photo.class lets the session's generic entity calls for Photo reach
        // this DAO and the checkIntruder table.
        registerDao(Photo.class, checkIntruderDao);
    }
    
    public CheckIntruderDao getCheckIntruderDao() {    	
        return checkIntruderDao ;
    }            

}
