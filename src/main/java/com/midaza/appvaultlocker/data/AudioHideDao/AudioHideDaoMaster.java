package com.midaza.appvaultlocker.data.AudioHideDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Single-table schema at version 1. The version here and the one in DaoOpenHelper must be changed
 * together.
 */
public class AudioHideDaoMaster extends AbstractDaoMaster {
    public static void createAllTables(SQLiteDatabase sQLiteDatabase, boolean z) {
        AudioHideDao.createTable(sQLiteDatabase, z);
    }

    public static void dropAllTables(SQLiteDatabase sQLiteDatabase, boolean z) {
        AudioHideDao.dropTable(sQLiteDatabase, z);
    }

    public AudioHideDaoMaster(SQLiteDatabase sQLiteDatabase) {
        // This version must match the one DaoOpenHelper passes to SQLiteOpenHelper.
        super(sQLiteDatabase, 1);
        registerDaoClass(AudioHideDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Returns the typed session, so callers of the base API get the same kind of object as
        // createSession.
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        return new AudioHideDaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public AudioHideDaoSession createSession() {
        // Each call builds a new session with its own session-scoped identity cache over the
        // shared database.
        return new AudioHideDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public static abstract class DaoOpenHelper extends SQLiteOpenHelper {
        public DaoOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // onCreate runs only on a database with no tables yet, so IF NOT EXISTS is not
            // requested.
            AudioHideDaoMaster.createAllTables(sQLiteDatabase, false);
        }
    }

    public static class DevOpenHelper extends DaoOpenHelper {
        public DevOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
            String str = "greenDAO";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Upgrading schema from version ");
            stringBuilder.append(i);
            stringBuilder.append(" to ");
            stringBuilder.append(i2);
            stringBuilder.append(" by dropping all tables");
            Log.i(str, stringBuilder.toString());
            // Upgrading discards every stored row. IF EXISTS keeps a missing table from failing
            // the drop before onCreate rebuilds it.
            AudioHideDaoMaster.dropAllTables(sQLiteDatabase, true);
            onCreate(sQLiteDatabase);
        }
    }
}
