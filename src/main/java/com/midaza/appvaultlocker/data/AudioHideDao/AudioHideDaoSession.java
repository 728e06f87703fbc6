/*
 * Each session holds its own AudioHideDao, bound to a private copy of the master's config for that
 * DAO. Sessions therefore keep separate identity caches over the same database.
 */
package com.midaza.appvaultlocker.data.AudioHideDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.AudioHide;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class AudioHideDaoSession extends AbstractDaoSession {
    private final AudioHideDao audioHideDao;

    private final DaoConfig audioHideDaoConfig;

    public AudioHideDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity scope apart from other sessions. The lookup
        // relies on the master having registered AudioHideDao.
        this.audioHideDaoConfig = daoConfigMap.get(AudioHideDao.class).clone();
        this.audioHideDaoConfig.initIdentityScope(type);
        this.audioHideDao = new AudioHideDao(this.audioHideDaoConfig, this);
        // Registering the DAO lets the session's generic insert, load and delete calls for
        // AudioHide route to this DAO.
        registerDao(AudioHide.class, this.audioHideDao);
    }

    public AudioHideDao getAudioHideDao() {
        return this.audioHideDao;
    }
}
