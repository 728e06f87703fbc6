/*
 * A ContentProvider, registered under the MediaStore authority, that keeps the rows for each media
 * uri in its own table of an in-memory SQLite database. Tests call install, create zero-filled
 * files with file, and add the matching rows with add. The code under test then queries, inserts
 * and deletes through the content resolver, and tests read the _data column back with paths.
 * update always returns 0 and changes nothing.
 */
package com.midaza.appvaultlocker.vault;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaStore for the vault tests. Robolectric's own media provider refuses rows with a _data path,
 * which the vault reads and writes, so each media uri (e.g. external/images/media) gets a plain table.
 */
public class MediaRows extends ContentProvider {

	/**
	 * A database created with a null path lives only in memory, so every MediaRows instance starts
	 * empty.
	 */
	private final SQLiteDatabase db = SQLiteDatabase.create(null);

	public static MediaRows install() {
		MediaRows rows = new MediaRows();
		// Later resolver calls for this authority reach the instance returned here.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, rows);
		return rows;
	}

	/** A real file of the given size under the external storage root. */
	public static File file(String relPath, int bytes) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), relPath);
		// Missing parent folders are created first. The file is then filled with the given number
		// of zero bytes.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[bytes]);
		}
		return f;
	}

	/** Adds the row a media scan would add for f. */
	public void add(Uri uri, File f, String mimeType) {
		ContentValues cv = new ContentValues();
		// The title is the name without its last extension, so "song.mp3" becomes "song". A name
		// with no dot makes lastIndexOf return -1, and substring then throws.
		cv.put("title", f.getName().substring(0, f.getName().lastIndexOf('.')));
		cv.put("_display_name", f.getName());
		cv.put("_data", f.getPath());
		cv.put("mime_type", mimeType);
		// For a file that does not exist, length is 0, which is how a row can point at a missing
		// file.
		cv.put("_size", f.length());
		cv.put("duration", 1000);
		insert(uri, cv);
	}

	/** The _data paths of the rows under uri. */
	public List<String> paths(Uri uri) {
		List<String> out = new ArrayList<>();
		// Sorting by _id returns the paths in the order the rows were inserted.
		try (Cursor c = query(uri, new String[] {"_data"}, null, null, "_id")) {
			while (c.moveToNext()) {
				out.add(c.getString(0));
			}
		}
		return out;
	}

	private String table(Uri uri) {
		// The uri path becomes the table name, so "/external/images/media" becomes
		// "external_images_media". The table is created on first use by any call, so a query on a
		// uri with no rows returns an empty cursor rather than failing.
		String t = uri.getPath().substring(1).replace('/', '_');
		db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
				+ " _display_name TEXT, _data TEXT, mime_type TEXT, _size INTEGER, date_modified INTEGER,"
				+ " album TEXT, artist TEXT, duration INTEGER, image_id INTEGER, video_id INTEGER)");
		return t;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is appended to the uri. SQLiteDatabase.insert returns -1 on failure,
		// which then becomes the appended id.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
