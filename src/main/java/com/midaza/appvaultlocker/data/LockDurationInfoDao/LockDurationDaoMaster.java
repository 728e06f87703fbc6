/*
 * Wires the LOCK_DURATION_INFO table into greenDAO, with the same layout as the other masters.
 * createAllTables and dropAllTables forward to LockDurationInfoDao, and the open helpers call them
 * when SQLite meets a new database or one stored below SCHEMA_VERSION. A caller opens the database
 * through LockDurationDaoUpgrade and wraps it in a LockDurationDaoMaster, whose constructor
 * registers LockDurationInfoDao in daoConfigMap. Sessions from createSession or newSession each
 * clone that registered config, so registration in the constructor has to cover every DAO a
 * session builds.
 */
package com.midaza.appvaultlocker.data.LockDurationInfoDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class LockDurationDaoMaster extends AbstractDaoMaster {
    /** Used by both the open helper and the master, so the two always agree. */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        LockDurationInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        LockDurationInfoDao.dropTable(db, ifExists);
    }

    /**
     * Abstract so that subclasses decide what onUpgrade does; the version handed to
     * SQLiteOpenHelper is SCHEMA_VERSION, so a database stored at version 0 or below triggers the
     * upgrade path.
     */
    public static abstract class DaoOpenHelper extends SQLiteOpenHelper {

        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the table cannot exist yet here: onCreate runs on a new file or
            // right after dropAllTables.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class LockDurationDaoUpgrade extends DaoOpenHelper {
        public LockDurationDaoUpgrade(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost on upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public LockDurationDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // The session looks this class up in daoConfigMap.
        registerDaoClass(LockDurationInfoDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new LockDurationDaoSession(db, type, daoConfigMap);
    }

    public LockDurationDaoSession createSession() {
        // Each call creates a new session with its own identity scope.
        return new LockDurationDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

}
