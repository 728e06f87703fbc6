/*
 * Gives callers a VideoHideDao tied to one session. The constructor clones the master's
 * VideoHideDao configuration and gives the copy an identity scope of the requested type. It then
 * builds the DAO on that copy and registers it for HiddenFileRecord. daoConfigMap must contain
 * VideoHideDao.class, or the lookup yields null and clone fails.
 */
package com.midaza.appvaultlocker.data.VideoHideDao;

import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.data.HiddenFileRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class VideoHideDaoSession extends AbstractDaoSession {

    private final DaoConfig videoHideDaoConfig;

    private final VideoHideDao videoHideDao;

    public VideoHideDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope.
        videoHideDaoConfig = daoConfigMap.get(VideoHideDao.class).clone();
        videoHideDaoConfig.initIdentityScope(type);

        videoHideDao = new VideoHideDao(videoHideDaoConfig, this);

        registerDao(HiddenFileRecord.class, videoHideDao);
    }

    public VideoHideDao getVideoHideDao() {
        return videoHideDao;
    }

}
