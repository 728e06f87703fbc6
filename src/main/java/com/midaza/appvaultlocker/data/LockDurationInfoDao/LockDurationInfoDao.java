/*
 * Maps LockDurationInfo objects to rows of LOCK_DURATION_INFO for greenDAO. createTable and
 * dropTable manage the table, bindValues writes an entity's fields into statement parameters 1 to
 * 3, and the read methods turn a cursor row back into an entity starting at a given column offset.
 * Column order is fixed by the Properties ordinals 0 to 2 and must match the CREATE statement, the
 * bind indexes and the cursor offsets. After an insert the library calls updateKeyAfterInsert, and
 * getKey then supplies that key for later updates and deletes.
 */
package com.midaza.appvaultlocker.data.LockDurationInfoDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.LockDurationInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores LockDurationInfo entities in table LOCK_DURATION_INFO, keyed by the SQLite row id held in
 * _id.
 */
public class LockDurationInfoDao extends AbstractDao<LockDurationInfo, Long> {
    public static final String TABLENAME = "LOCK_DURATION_INFO";

    /**
     * Properties of entity LockDurationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true makes _id the key column; declared INTEGER
         * PRIMARY KEY, it is SQLite's row id itself.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property beyondTimeManager = new Property(1, Integer.class, "beyondTimeManager", false, "BEYOND_TIME_MANAGER");
        public final static Property packageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
    }

    public LockDurationInfoDao(DaoConfig config, LockDurationDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true a repeated call does nothing; with false it fails if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'LOCK_DURATION_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BEYOND_TIME_MANAGER' INTEGER," + // 1: beyondTimeManager
                "'PACKAGE_NAME' TEXT);"); // 2: packageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOCK_DURATION_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LockDurationInfo entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so ordinal n goes to parameter n+1; a null id leaves
            // parameter 1 NULL and SQLite then assigns the next row id on insert.
            stmt.bindLong(1, id);
        }

        Integer beyondTimeManager = entity.getBeyondTimeManager();
        if (beyondTimeManager != null) {
            // The Integer widens to long for bindLong; readEntity narrows it back with getInt.
            stmt.bindLong(2, beyondTimeManager);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is added to every ordinal, so with offset 3 the key is read from column 3; a NULL
        // there gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LockDurationInfo readEntity(Cursor cursor, int offset) {
        LockDurationInfo entity = new LockDurationInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // beyondTimeManager
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // packageName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LockDurationInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBeyondTimeManager(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LockDurationInfo entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LockDurationInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
