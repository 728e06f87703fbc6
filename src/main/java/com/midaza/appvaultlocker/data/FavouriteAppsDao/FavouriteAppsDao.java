/*
 * Maps Tag objects, each a row id plus a package name, to the two-column TAG table for greenDAO.
 * The base class calls bindValues to fill statement parameters 1 and 2 for insert and update. When
 * loading, it calls readKey and readEntity with a cursor and a column offset to build objects.
 * After an insert, updateKeyAfterInsert stores the new row id in the object.
 */
package com.midaza.appvaultlocker.data.FavouriteAppsDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.Tag;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores Tag entities in table TAG, keyed by the SQLite row id held in _id.
 */
public class FavouriteAppsDao extends AbstractDao<Tag, Long> {
    public static final String TABLENAME = "TAG";

    /**
     * Properties of entity Tag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is the cursor index that readEntity reads, and one less than bind index 2,
         * which bindValues uses.
         */
        public final static Property packageNameProperty = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
    }

    public FavouriteAppsDao(DaoConfig config, FavouriteAppsDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PACKAGE_NAME has no unique constraint, so the same package name can be stored in several
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "'TAG' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PACKAGE_NAME' TEXT);"); // 1: packageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Tag entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        // A Tag with a null id is inserted with parameter 1 left NULL, so SQLite picks the row id;
        // a Tag with id 7 is inserted as row 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Tag readEntity(Cursor cursor, int offset) {
        // A NULL PACKAGE_NAME gives a Tag whose package name is null, so code reading it must
        // allow for null.
        Tag entity = new Tag(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // packageName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Tag entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        // The returned value becomes this object's key in the base class.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Tag entity) {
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
