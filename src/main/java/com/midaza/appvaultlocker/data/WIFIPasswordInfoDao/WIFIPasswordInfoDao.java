/*
 * Converts WIFIPasswordInfo objects to rows of a three-column SQLite table and back for greenDAO.
 * The Properties ordinals, the CREATE TABLE column order, the bind indexes in bindValues (ordinal
 * plus one) and the cursor offsets in readEntity must all stay in step. After an insert,
 * updateKeyAfterInsert stores the new row id in the object, and getKey returns it afterwards. All
 * three columns are nullable, and a null is written as SQL NULL and read back as null.
 */
package com.midaza.appvaultlocker.data.WIFIPasswordInfoDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.WIFIPasswordInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores WIFIPasswordInfo entities in table WIFIPASSWORD_INFO, keyed by the SQLite row id held in
 * _id.
 */
public class WIFIPasswordInfoDao extends AbstractDao<WIFIPasswordInfo, Long> {
    /**
     * Must match the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WIFIPASSWORD_INFO";

    /**
     * Properties of entity WIFIPasswordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position after the cursor offset; ordinal 0 is the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property ManagerId = new Property(2, String.class, "managerId", false, "MANAGER_ID");
    }

    public WIFIPasswordInfoDao(DaoConfig config, WIFIPasswordInfoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it is SQLite's row id, and a NULL inserted there is
        // replaced by the next free id.
        db.execSQL("CREATE TABLE " + constraint + "'WIFIPASSWORD_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PACKAGE_NAME' TEXT," + // 1: packageName
                "'MANAGER_ID' TEXT);"); // 2: managerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WIFIPASSWORD_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WIFIPasswordInfo entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL after clearBindings, so SQLite chooses the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        // managerId has ordinal 2 and binds at index 3, because bind indexes count from 1.
        String managerId = entity.getManagerId();
        if (managerId != null) {
            stmt.bindString(3, managerId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of the entity's columns, which begin at offset in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WIFIPasswordInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, packageName comes from column 1 and managerId from column 2; isNull keeps
        // a NULL column as a Java null.
        WIFIPasswordInfo entity = new WIFIPasswordInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // managerId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WIFIPasswordInfo entity, int offset) {
        // Overwrites every field of the existing object, so a NULL column clears what it held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setManagerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WIFIPasswordInfo entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WIFIPasswordInfo entity) {
        // Returns null for a null entity and for one without an id, which means it has not been
        // inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Declares that WIFIPasswordInfo can be changed through setters, which the three-argument
        // readEntity needs.
        return true;
    }

}
