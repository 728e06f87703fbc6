/*
 * Maps FileHide objects to the six-column FILE_HIDE table for greenDAO's AbstractDao, which calls
 * these methods itself. Writing goes through bindValues, which binds each non-null field to
 * parameter ordinal plus one; reading goes through readKey and readEntity, which read column
 * offset plus ordinal. The id is SQLite's row id: if it is null, SQLite chooses it on insert and
 * updateKeyAfterInsert writes it back, so the same object can later be updated or deleted. Column
 * order must stay identical across Properties, createTable, bindValues and both readEntity
 * methods.
 */
package com.midaza.appvaultlocker.data.FileHideDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.FileHide;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores FileHide entities in table FILE_HIDE, keyed by the SQLite row id held in _id.
 */
public class FileHideDao extends AbstractDao<FileHide, Long> {
    public static final String TABLENAME = "FILE_HIDE";

    /**
     * Properties of entity FileHide.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal doubles as the cursor index and, plus one, as the bind index, so newPathUrl
         * at ordinal 4 binds at parameter 5.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property beyondGroupIdProperty = new Property(1, Integer.class, "beyondGroupId", false, "BEYOND_GROUP_ID");
        public final static Property nameProperty = new Property(2, String.class, "name", false, "NAME");
        public final static Property oldPathUrlProperty = new Property(3, String.class, "oldPathUrl", false, "OLD_PATH_URL");
        public final static Property newPathUrlProperty = new Property(4, String.class, "newPathUrl", false, "NEW_PATH_URL");
        public final static Property createDateProperty = new Property(5, Long.class, "createDate", false, "CREATE_DATE");
    }

    public FileHideDao(DaoConfig config, FileHideDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // OLD_PATH_URL and NEW_PATH_URL have no UNIQUE constraint, so two rows may hold the same
        // path.
        db.execSQL("CREATE TABLE " + constraint + "'FILE_HIDE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BEYOND_GROUP_ID' INTEGER," + // 1: beyondGroupId
                "'NAME' TEXT," + // 2: name
                "'OLD_PATH_URL' TEXT," + // 3: oldPathUrl
                "'NEW_PATH_URL' TEXT," + // 4: newPathUrl
                "'CREATE_DATE' INTEGER);"); // 5: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILE_HIDE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FileHide entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        // Binding a non-null id makes the insert use that exact row id; leaving it null lets
        // SQLite choose one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null group id is stored as NULL, not 0, and readEntity returns it as null.
        Integer beyondGroupId = entity.getBeyondGroupId();
        if (beyondGroupId != null) {
            stmt.bindLong(2, beyondGroupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String oldPathUrl = entity.getOldPathUrl();
        if (oldPathUrl != null) {
            stmt.bindString(4, oldPathUrl);
        }

        String newPathUrl = entity.getNewPathUrl();
        if (newPathUrl != null) {
            stmt.bindString(5, newPathUrl);
        }

        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(6, createDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FileHide readEntity(Cursor cursor, int offset) {
        // Trace for offset 0 and a row (5, NULL, 'a.txt', ...): id becomes 5L, beyondGroupId
        // becomes null because of the isNull check rather than 0, and name becomes 'a.txt'.
        FileHide entity = new FileHide(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // beyondGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // oldPathUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newPathUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // createDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileHide entity, int offset) {
        // Writes all six fields of the passed object, so fields that the row holds as NULL are
        // reset to null, not kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBeyondGroupId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOldPathUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNewPathUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FileHide entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        // Returning rowId makes it the object's key in the base class, matching what getKey later
        // reads back from getId.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FileHide entity) {
        // A null entity yields a null key rather than an exception, and an entity with no id also
        // yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True because this class changes existing objects in place, in updateKeyAfterInsert and
        // in the three-argument readEntity.
        return true;
    }

}
