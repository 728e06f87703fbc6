/*
 * Gives callers a VideoGroupDao tied to one session. The constructor clones the master's
 * registered configuration and attaches an identity scope of the requested type. It then builds
 * the DAO on that copy and registers it for DocumentGroup entities. daoConfigMap must hold an
 * entry for VideoGroupDao.class, or the lookup yields null and construction fails on clone.
 */
package com.midaza.appvaultlocker.data.VideoGroupDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.DocumentGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class VideoGroupDaoSession extends AbstractDaoSession {

    private final DaoConfig videoGroupDaoConfig;

    private final VideoGroupDao videoGroupDao;

    public VideoGroupDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        videoGroupDaoConfig = daoConfigMap.get(VideoGroupDao.class).clone();
        videoGroupDaoConfig.initIdentityScope(type);

        videoGroupDao = new VideoGroupDao(videoGroupDaoConfig, this);

        registerDao(DocumentGroup.class, videoGroupDao);
    }

    public VideoGroupDao getVideoGroupDao() {
        return videoGroupDao;
    }

}
