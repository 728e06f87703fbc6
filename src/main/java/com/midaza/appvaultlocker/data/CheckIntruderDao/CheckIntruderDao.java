/*
 * Maps Photo entities to rows of the five-column checkIntruder table. readKey and both readEntity
 * methods turn cursor columns at a given offset into a key or an entity. bindValues writes an
 * entity into a reused insert or update statement, and updateKeyAfterInsert copies the new SQLite
 * row id back onto the entity. Four orders must stay aligned: the Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind indices and the 0-based cursor offsets. The isReaded flag
 * is filled from the entity's hidden value, and the resolver column holds its name.
 */
package com.midaza.appvaultlocker.data.CheckIntruderDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.Photo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class CheckIntruderDao extends AbstractDao<Photo, Long> {
    public static final String TABLENAME = "checkIntruder";

    /**
     * Properties of entity Photo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 and column name _id must match the first column of the table and cursor
         * offset 0.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property isReaded = new Property(1, Boolean.class, "isReaded", false, "IS_READED");
        public final static Property lookDate = new Property(2, Date.class, "lookDate", false, "LOOK_DATE");
        public final static Property picPath = new Property(3, String.class, "picPath", false, "PIC_PATH");
        public final static Property resolver = new Property(4, String.class, "resolver", false, "RESOLVER");
    }

    public CheckIntruderDao(DaoConfig config, CheckIntruderDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted without an id gets
        // one assigned automatically.
        db.execSQL("CREATE TABLE " + constraint + "checkIntruder (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: _id
                "'IS_READED' INTEGER," + // 1: isReaded
                "'LOOK_DATE' INTEGER," + // 2: lookDate
                "'PIC_PATH' TEXT," + // 3: picPath
                "'RESOLVER' TEXT);"); // 4: resolver
    }

    /**
     * Drops the underlying database table.
     */
    public static void drop(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'checkIntruder'";
        db.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key rather than 0, which greenDAO treats as not yet stored.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Photo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Photo entity) {
        // The statement is reused across entities and null fields are left unbound. Without
        // clearing, a previous entity's values would carry over, whereas cleared parameters insert
        // as NULL.
        stmt.clearBindings();
       
        Long key = entity.getId();
        if (key != null) {
            stmt.bindLong(1, key);//_id
        }

        // isReaded
        Boolean isReaded = entity.getHidden();
        if (isReaded != null) {
            // Booleans are stored as 1 or 0, and readEntity maps any nonzero value back to true.
            stmt.bindLong(2, isReaded ? 1L : 0L);
        }
 
        Date lookDate = entity.getDate();
        if (lookDate != null) {
            // The date is stored as epoch milliseconds; for example, new Date(1000) is written as
            // 1000 and read back unchanged.
            stmt.bindLong(3, lookDate.getTime());
        }
 
        String picPath = entity.getPath();
        if (picPath != null) {
            stmt.bindString(4, picPath);
        }
 
        String resolver = entity.getName();
        if (resolver != null) {
            stmt.bindString(5, resolver);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Photo readEntity(Cursor cursor, int offset) {
        // Offsets are relative so the row can start partway through a joined cursor: offset+1 is
        // isReaded, offset+4 is resolver.
        Photo entity = new Photo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset+1) ? null : cursor.getShort(offset + 1) != 0,
                cursor.isNull(offset+2) ? null : new Date(cursor.getLong(offset + 2)),
                cursor.isNull(offset+3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset+4) ? null : cursor.getString(offset + 4));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Photo entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // path, keeping cached identities valid.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHidden(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Photo entity, long rowId) {
        // Value of dao key (_id)
        entity.setId(rowId);
        // The returned row id becomes the key under which greenDAO caches the entity in the
        // identity scope.
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true permits update calls on this DAO; false would make them unsupported.
        return true;
    }

}
