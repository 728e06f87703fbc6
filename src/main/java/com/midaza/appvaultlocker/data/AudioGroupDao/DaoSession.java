/*
 * Session over the audio-group database that owns one AudioGroupDao with its own identity scope,
 * built from the config AudioDaoMaster registered. AudioDaoMaster creates one for each newSession
 * call.
 */
package com.midaza.appvaultlocker.data.AudioGroupDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.AudioGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig audioGroupDaoConfig;

    private final AudioGroupDao audioGroupDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        audioGroupDaoConfig = daoConfigMap.get(AudioGroupDao.class).clone();
        // With IdentityScopeType.Session, a key loaded twice in this session yields the same
        // object; None keeps no cache.
        audioGroupDaoConfig.initIdentityScope(type);

        audioGroupDao = new AudioGroupDao(audioGroupDaoConfig, this);

        // Entity-based session calls such as insert(entity) find this DAO through the AudioGroup
        // class.
        registerDao(AudioGroup.class, audioGroupDao);
    }

    public AudioGroupDao getAudioGroupDao() {
        return audioGroupDao;
    }

}
