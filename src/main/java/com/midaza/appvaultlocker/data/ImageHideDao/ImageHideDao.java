/*
 * Maps ImageHide objects to the nine-column IMAGE_HIDE table and back. The greenDAO base class
 * calls bindValues to fill its prepared insert and update statements, readKey and the two
 * readEntity methods to rebuild objects from cursor rows, and updateKeyAfterInsert to hand a new
 * row id back to the object. createTable, the Properties ordinals, the bind positions and the
 * cursor offsets all rely on one column sequence, so adding or moving a column means changing each
 * of them together.
 */
package com.midaza.appvaultlocker.data.ImageHideDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.ImageHide;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores ImageHide entities in table IMAGE_HIDE, keyed by the SQLite row id held in _id.
 */
public class ImageHideDao extends AbstractDao<ImageHide, Long> {
    /**
     * The SQL in createTable and dropTable spells the table name out rather than using this
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "IMAGE_HIDE";

    /**
     * Properties of entity ImageHide.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Ordinal n is bind position n + 1 and cursor column offset + n.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared Integer, so cursor reads use getInt while bindValues widens the value to long.
         */
        public final static Property beyondGroupIdProperty = new Property(1, Integer.class, "beyondGroupId", false, "BEYOND_GROUP_ID");
        public final static Property titleProperty = new Property(2, String.class, "title", false, "TITLE");
        public final static Property displayNameProperty = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property mimeTypeProperty = new Property(4, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property oldPathUrlProperty = new Property(5, String.class, "oldPathUrl", false, "OLD_PATH_URL");
        public final static Property newPathUrlProperty = new Property(6, String.class, "newPathUrl", false, "NEW_PATH_URL");
        public final static Property sizeProperty = new Property(7, Long.class, "size", false, "SIZE");
        public final static Property createDateProperty = new Property(8, Long.class, "createDate", false, "CREATE_DATE");
    }

    public ImageHideDao(DaoConfig config, ImageHideDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing IMAGE_HIDE table is kept as it is; with false, SQLite
        // raises an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'IMAGE_HIDE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BEYOND_GROUP_ID' INTEGER," + // 1: beyondGroupId
                "'TITLE' TEXT," + // 2: title
                "'DISPLAY_NAME' TEXT," + // 3: displayName
                "'MIME_TYPE' TEXT," + // 4: mimeType
                "'OLD_PATH_URL' TEXT," + // 5: oldPathUrl
                "'NEW_PATH_URL' TEXT," + // 6: newPathUrl
                "'SIZE' INTEGER," + // 7: size
                "'CREATE_DATE' INTEGER);"); // 8: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IMAGE_HIDE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImageHide entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is not bound, so _id stays NULL and SQLite picks a fresh row id for the
            // INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }

        Integer beyondGroupId = entity.getBeyondGroupId();
        if (beyondGroupId != null) {
            stmt.bindLong(2, beyondGroupId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(5, mimeType);
        }

        String oldPathUrl = entity.getOldPathUrl();
        if (oldPathUrl != null) {
            stmt.bindString(6, oldPathUrl);
        }

        String newPathUrl = entity.getNewPathUrl();
        if (newPathUrl != null) {
            stmt.bindString(7, newPathUrl);
        }

        Long size = entity.getSize();
        if (size != null) {
            // Example: an ImageHide with only title and size set binds title at position 3 and
            // size at 8. Positions 1, 2, 4 to 7 and 9 stay NULL after clearBindings, so those
            // columns are stored as NULL.
            stmt.bindLong(8, size);
        }

        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(9, createDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so a query placing other
        // columns first still works. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ImageHide readEntity(Cursor cursor, int offset) {
        // With offset 0, size comes from column 7 and createDate from column 8. The isNull checks
        // keep NULL as null instead of the 0 that getLong would return.
        ImageHide entity = new ImageHide(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // beyondGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mimeType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // oldPathUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // newPathUrl
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // size
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // createDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageHide entity, int offset) {
        // Overwrites every field of an existing object, nulls included, so other references to it
        // see the reloaded row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBeyondGroupId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMimeType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOldPathUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNewPathUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreateDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ImageHide entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so this row id
        // is also the stored key.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ImageHide entity) {
        // A null entity yields null instead of throwing, and so does an object whose id was never
        // set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class these objects may be changed in place, which
        // updateKeyAfterInsert and the three-argument readEntity both do.
        return true;
    }

}
