/*
 * Loads PhotoGroup rows with a given parentId from a database whose name FileUtils.getDatabaseName
 * derives from "groupimage". The constructor runs initDao to open the database and keep the DAO,
 * after which getImageGroups queries it by parent id.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midaza.appvaultlocker.FileUtils;
import com.midaza.appvaultlocker.data.PhotoGroup;
import com.midaza.appvaultlocker.data.ImageGroupDao.ImageGroupDao;
import com.midaza.appvaultlocker.data.ImageGroupDao.ImageGroupDaoMaster;
import com.midaza.appvaultlocker.data.ImageGroupDao.ImageGroupSession;

import java.util.ArrayList;
import java.util.List;

public class ImageGroupService {

    private Context context;
    private ImageGroupSession daoSession = null;
    private ImageGroupDao imageGroupDao = null;

    public ImageGroupService(Context ctx){
        context = ctx;
        initDao();
    }

    public List<PhotoGroup> getImageGroups(int parentId){
        List<PhotoGroup> groups = new ArrayList<>();
        // Without a DAO, the empty list made above is returned, so the result in that case is
        // empty, not null.
        if(imageGroupDao != null)
            groups = imageGroupDao.queryBuilder()
                    .where(ImageGroupDao.Properties.parentIdProperty.eq(parentId))
                    .list();

        return groups;
    }

    public void initDao(){
        // The database is opened only while the DAO is null, so calling initDao again reuses the
        // existing session.
        if(imageGroupDao == null){
            String dbName = FileUtils.getDatabaseName(this.context, "groupimage");
            ImageGroupDaoMaster.ImageGroupDevOpenHelper helper = new ImageGroupDaoMaster.ImageGroupDevOpenHelper(this.context, dbName, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new ImageGroupDaoMaster(db).createSession();
            imageGroupDao = daoSession.getImageGroupDao();
        }
    }
}
