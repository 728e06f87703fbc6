/*
 * Maps TimeManagerInfo objects to the single-column TIME_MANAGER_INFO table for greenDAO.
 * createTable and dropTable manage the table, bindValues fills the insert or update statement, and
 * the read methods rebuild an entity from a cursor row starting at a given column offset. Because
 * the only column is the key, a row carries nothing but its id, and an entity inserted with a null
 * id receives SQLite's row id through updateKeyAfterInsert.
 */
package com.midaza.appvaultlocker.data.TimeManagerInfoDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.TimeManagerInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores TimeManagerInfo entities in table TIME_MANAGER_INFO, keyed by the SQLite row id held in
 * _id.
 */
public class TimeManagerInfoDao extends AbstractDao<TimeManagerInfo, Long> {
    public static final String TABLENAME = "TIME_MANAGER_INFO";

    /**
     * Properties of entity TimeManagerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag true marks _id as both the first column and the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
    }

    public TimeManagerInfoDao(DaoConfig config, TimeManagerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id declared INTEGER PRIMARY KEY is SQLite's row id itself, which is why
        // updateKeyAfterInsert can use the returned row id as the key.
        db.execSQL("CREATE TABLE " + constraint + "'TIME_MANAGER_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TIME_MANAGER_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TimeManagerInfo entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With a null id, parameter 1 stays NULL and SQLite picks the row id: if rows 1 and 2
            // exist, the next insert gets 3.
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset shifts the column read, so with offset 2 the key comes from column 2; a NULL
        // there yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TimeManagerInfo readEntity(Cursor cursor, int offset) {
        TimeManagerInfo entity = new TimeManagerInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimeManagerInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TimeManagerInfo entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TimeManagerInfo entity) {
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
