/*
 * Builds the greenDAO schema for the single CheckIntruderDao at SCHEMA_VERSION and creates
 * sessions over it. The constructor registers the DAO so the base class prepares its config, and
 * each session clones that config. DaoOpenHelper creates the table on a new database file.
 * IntruderDevOpenHelper handles any version change by dropping and recreating the table,
 * discarding all stored records.
 */
package com.midaza.appvaultlocker.data.CheckIntruderDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midaza.appvaultlocker.settings.Logger;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class CheckIntruderDaoMaster extends AbstractDaoMaster {
    /**
     * Shared by the constructor and the open helper; raising it makes IntruderDevOpenHelper wipe
     * the table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CheckIntruderDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CheckIntruderDao.drop(db, ifExists);
    }
    
    public static abstract class DaoOpenHelper extends SQLiteOpenHelper {

        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.log("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Creates the table without IF NOT EXISTS, which is fine because onCreate runs only on
            // a fresh database.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class IntruderDevOpenHelper extends DaoOpenHelper {
        public IntruderDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.log("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true makes the drop tolerate a missing table, so the upgrade proceeds even
            // on a partial schema.
            dropAllTables(db, true);
            // Recreates the empty table immediately so the DAO has a table to work against after
            // the wipe.
            onCreate(db);
        }
    }

    public CheckIntruderDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen here because sessions look up this class in daoConfigMap and
        // would find nothing otherwise.
        registerDaoClass(CheckIntruderDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        // Each call builds a fresh session with its own identity cache; Session scope in
        // createSession keeps loaded entities unique per key.
        return new CheckIntruderDaoSession(db, type, daoConfigMap);
    }

    public CheckIntruderDaoSession createSession() {
        return new CheckIntruderDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

}
