/*
 * Builds a greenDAO schema at version 1 around a single DAO, AudioHideDao, and hands out sessions
 * that use it. The constructor registers the DAO class, and every session later clones the config
 * that registration produced. The nested open helpers create the table when the database file is
 * new. The dev variant drops and recreates the table on any version change, so all stored rows are
 * lost.
 */
package com.midaza.appvaultlocker.data.AudioHideDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class AudioHideDaoMaster extends AbstractDaoMaster {
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        AudioHideDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AudioHideDao.dropTable(db, ifExists);
    }

    public AudioHideDaoMaster(SQLiteDatabase db) {
        // The schema version 1 here must equal the version the helpers pass to SQLiteOpenHelper.
        // Otherwise the master and the file on disk disagree about the schema.
        super(db, 1);
        registerDaoClass(AudioHideDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Delegates to createSession, so the default identity scope is Session. Loading the same
        // key twice in one session then yields the same object.
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        return new AudioHideDaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public AudioHideDaoSession createSession() {
        return new AudioHideDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public static abstract class DaoOpenHelper extends SQLiteOpenHelper {
        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the database file has no tables yet, so creating them
            // without IF NOT EXISTS cannot collide.
            Log.i("greenDAO", "Creating tables for schema version 1");
            AudioHideDaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends DaoOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true keeps the upgrade from failing when the table is already
            // gone.
            AudioHideDaoMaster.dropAllTables(db, true);
            // Recreates the empty table after the drop; without it the database would be left with
            // no table at all.
            onCreate(db);
        }
    }
}
