/*
 * Maps VideoGroup objects, each a row id, a parent id, a name and a creation time, to the
 * four-column VIDEO_GROUP table for greenDAO. The base class calls bindValues with a compiled
 * statement for insert and update. When loading, it calls readKey and readEntity with a cursor and
 * the index of this table's first column. The Properties ordinals, the CREATE TABLE column order,
 * the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal) must change
 * together whenever a column does.
 */
package com.midaza.appvaultlocker.data.FileGroupDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.VideoGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores VideoGroup entities in table VIDEO_GROUP, keyed by the SQLite row id held in _id.
 */
public class FileGroupDao extends AbstractDao<VideoGroup, Long> {
    public static final String TABLENAME = "VIDEO_GROUP";

    /**
     * Properties of entity VideoGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * PARENT_ID has no foreign-key constraint, so the table itself does not check that a
         * parent row exists.
         */
        public final static Property parentIdProperty = new Property(1, Integer.class, "parentId", false, "PARENT_ID");
        public final static Property nameProperty = new Property(2, String.class, "name", false, "NAME");
        public final static Property createDateProperty = new Property(3, Long.class, "createDate", false, "CREATE_DATE");
    }

    public FileGroupDao(DaoConfig config, FileGroupDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from _id, which becomes SQLite's row id, every column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "'VIDEO_GROUP' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PARENT_ID' INTEGER," + // 1: parentId
                "'NAME' TEXT," + // 2: name
                "'CREATE_DATE' INTEGER);"); // 3: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VIDEO_GROUP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VideoGroup entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The Integer widens to long for bindLong; a null parent leaves parameter 2 as NULL rather
        // than 0.
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(4, createDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 4, for instance, the key comes from cursor column 4, and the entity's
        // columns are 4 to 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public VideoGroup readEntity(Cursor cursor, int offset) {
        // NULL columns map to null fields; getInt or getLong alone would return 0, so a missing
        // parent would look like parent 0.
        VideoGroup entity = new VideoGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // createDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoGroup entity, int offset) {
        // Overwrites all four fields of the given object, including the id, with the row at this
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VideoGroup entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        // The new row id is both stored in the object and returned as its key.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(VideoGroup entity) {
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
