/*
 * Converts HiddenFileRecord objects to rows of one SQLite table and back for greenDAO. Four places
 * must agree on the column order: the Properties ordinals, the CREATE TABLE statement, the bind
 * indexes in bindValues (ordinal plus one) and the cursor offsets in both readEntity methods.
 * Writes go through bindValues, and reads go through readKey and readEntity. After an insert,
 * updateKeyAfterInsert copies the new row id into the object so that getKey returns it later.
 * Every column is nullable: a Java null is written as SQL NULL and is read back as null.
 */
package com.midaza.appvaultlocker.data.VideoHideDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.midaza.appvaultlocker.data.HiddenFileRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores HiddenFileRecord entities in table HIDDEN_FILE_RECORD, keyed by the SQLite row id held in
 * _id.
 */
public class VideoHideDao extends AbstractDao<HiddenFileRecord, Long> {
    /**
     * Must equal the table name written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "HIDDEN_FILE_RECORD";

    /**
     * Properties of entity HiddenFileRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the key column, and each ordinal is also the property's cursor offset
         * counted from the start of the entity's columns.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property beyondGroupId = new Property(1, Integer.class, "beyondGroupId", false, "BEYOND_GROUP_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property album = new Property(3, String.class, "album", false, "ALBUM");
        public final static Property artist = new Property(4, String.class, "artist", false, "ARTIST");
        public final static Property originalPath = new Property(5, String.class, "originalPath", false, "ORIGINAL_PATH");
        public final static Property displayName = new Property(6, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property mimeType = new Property(7, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property duration = new Property(8, Long.class, "duration", false, "DURATION");
        public final static Property hiddenPath = new Property(9, String.class, "hiddenPath", false, "HIDDEN_PATH");
        public final static Property size = new Property(10, Long.class, "size", false, "SIZE");
        public final static Property createDate = new Property(11, Long.class, "createDate", false, "CREATE_DATE");
    }

    public VideoHideDao(DaoConfig config, VideoHideDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table. With false, an
        // existing table makes execSQL throw SQLException, which is the behaviour onCreate relies
        // on for a new file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, it is SQLite's row id, so inserting NULL there makes
        // SQLite pick the next free id.
        db.execSQL("CREATE TABLE " + constraint + "'HIDDEN_FILE_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BEYOND_GROUP_ID' INTEGER," + // 1: beyondGroupId
                "'TITLE' TEXT," + // 2: title
                "'ALBUM' TEXT," + // 3: album
                "'ARTIST' TEXT," + // 4: artist
                "'ORIGINAL_PATH' TEXT," + // 5: originalPath
                "'DISPLAY_NAME' TEXT," + // 6: displayName
                "'MIME_TYPE' TEXT," + // 7: mimeType
                "'DURATION' INTEGER," + // 8: duration
                "'HIDDEN_PATH' TEXT," + // 9: hiddenPath
                "'SIZE' INTEGER," + // 10: size
                "'CREATE_DATE' INTEGER);"); // 11: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HIDDEN_FILE_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HiddenFileRecord entity) {
        // The statement is reused, so values of a previous entity must not stay in the columns
        // skipped below as null.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so it stays NULL after clearBindings and an insert
        // gets a fresh row id from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind indexes start at 1 while ordinals start at 0, so ordinal n binds at n+1;
        // beyondGroupId, ordinal 1, binds at 2, and the Integer widens to long for bindLong.
        Integer beyondGroupId = entity.getBeyondGroupId();
        if (beyondGroupId != null) {
            stmt.bindLong(2, beyondGroupId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(4, album);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }

        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(6, originalPath);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(7, displayName);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(8, mimeType);
        }

        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(9, duration);
        }

        String hiddenPath = entity.getHiddenPath();
        if (hiddenPath != null) {
            stmt.bindString(10, hiddenPath);
        }

        // Continuing the shift, size (ordinal 10) binds at 11 and createDate (ordinal 11) at 12,
        // the last of the twelve columns.
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(11, size);
        }

        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(12, createDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is 0 for a query on
        // this table alone, and the key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HiddenFileRecord readEntity(Cursor cursor, int offset) {
        // Reads twelve consecutive columns starting at offset; with offset 3, for example,
        // duration (ordinal 8) comes from cursor column 11. Each column is tested with isNull
        // first, so a NULL becomes a Java null rather than whatever the primitive getter returns
        // for it.
        HiddenFileRecord entity = new HiddenFileRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // beyondGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // album
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artist
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // originalPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // displayName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mimeType
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // duration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hiddenPath
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // size
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // createDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HiddenFileRecord entity, int offset) {
        // Refills an existing object instead of creating one. Every field is overwritten, so a
        // NULL column clears a value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBeyondGroupId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOriginalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMimeType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setHiddenPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCreateDate(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HiddenFileRecord entity, long rowId) {
        // Writing the row id back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        // The base class uses the returned row id as the object's key, for instance when it places
        // the object in the identity scope.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HiddenFileRecord entity) {
        // Returns null both for a null entity and for one that has no id because it has not been
        // inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that HiddenFileRecord objects can be changed through setters, which
        // is what the three-argument readEntity relies on.
        return true;
    }

}
