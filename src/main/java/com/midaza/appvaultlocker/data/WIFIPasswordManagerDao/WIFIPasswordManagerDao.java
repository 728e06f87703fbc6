/*
 * Converts Bookmark objects to rows of a four-column SQLite table and back for greenDAO. Column
 * order is shared by the Properties ordinals, the CREATE TABLE statement, the bind indexes in
 * bindValues (ordinal plus one) and the cursor offsets in readEntity. These must change together.
 * The Boolean enabled field is stored as an INTEGER, and every column may hold NULL, which reads
 * back as null. After an insert, updateKeyAfterInsert writes the row id into the object for later
 * updates and deletes.
 */
package com.midaza.appvaultlocker.data.WIFIPasswordManagerDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.Bookmark;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores Bookmark entities in table BOOKMARK, keyed by the SQLite row id held in _id.
 */
public class WIFIPasswordManagerDao extends AbstractDao<Bookmark, Long> {
    /**
     * Must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOKMARK";

    /**
     * Properties of entity Bookmark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Ssid = new Property(2, String.class, "ssid", false, "SSID");
        /**
         * Declared Boolean, but stored in an INTEGER column; bindValues and readEntity convert
         * between the two.
         */
        public final static Property Enabled = new Property(3, Boolean.class, "enabled", false, "ENABLED");
    }

    public WIFIPasswordManagerDao(DaoConfig config, WIFIPasswordManagerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY and so is SQLite's row id; inserting NULL there makes SQLite
        // assign the next free id.
        db.execSQL("CREATE TABLE " + constraint + "'BOOKMARK' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'SSID' TEXT," + // 2: ssid
                "'ENABLED' INTEGER);"); // 3: enabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOOKMARK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        // A null id stays NULL after clearBindings, so SQLite picks the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }

        // true binds 1 and false binds 0, while null leaves the column NULL, so the column can
        // hold three states.
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(4, enabled ? 1L : 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, which begin at offset in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Bookmark readEntity(Cursor cursor, int offset) {
        // getShort != 0 turns any non-zero stored number into true, so 1 or 2 both read as true
        // and 0 as false; a NULL stays null.
        Bookmark entity = new Bookmark(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ssid
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // enabled
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Overwrites every field of the existing object with the same rules as above, so a NULL
        // column clears a value it held.
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Bookmark entity) {
        // Returns null for a null entity and for one that has no id yet because it has not been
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
        // Declares that Bookmark can be changed through setters, as the three-argument readEntity
        // requires.
        return true;
    }

}
