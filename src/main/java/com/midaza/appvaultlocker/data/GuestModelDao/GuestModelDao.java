/*
 * Maps Note objects to rows of the two-column NOTE table and back. The greenDAO base class drives
 * the work. It calls bindValues to fill its prepared insert and update statements, readKey and the
 * readEntity methods to turn cursor rows into objects, and updateKeyAfterInsert to give a newly
 * inserted Note its row id. The column order set in createTable is shared by the Properties
 * ordinals, the bind positions and the cursor offsets, so all must change together.
 */
package com.midaza.appvaultlocker.data.GuestModelDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.Note;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores Note entities in table NOTE, keyed by the SQLite row id held in _id.
 */
public class GuestModelDao extends AbstractDao<Note, Long> {
    public static final String TABLENAME = "NOTE";

    /**
     * Properties of entity Note.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks _id as the key that readKey and getKey
         * return.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property textProperty = new Property(1, String.class, "text", false, "TEXT");
    }

    public GuestModelDao(DaoConfig config, GuestModelSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a database that already has NOTE is left as it is; with false,
        // SQLite raises an error if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NOTE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TEXT' TEXT);"); // 1: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Note entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions start at 1, so ordinal 0 binds at 1 and text at 2. A null id
            // leaves _id NULL, which makes SQLite choose a new row id for the INTEGER PRIMARY KEY
            // on insert.
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so a query that puts
        // other columns first can still read it. A NULL _id yields null rather than the 0 that
        // getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Note readEntity(Cursor cursor, int offset) {
        Note entity = new Note(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // text
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Note entity, int offset) {
        // Overwrites the fields of an existing Note, so other holders of the same object see the
        // reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Note entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Note entity) {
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
