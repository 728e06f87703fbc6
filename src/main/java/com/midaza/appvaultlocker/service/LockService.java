/*
 * Stores each app's locked flag in a SQLite table and keeps in-memory LockedApp objects in step
 * with it. The constructor opens the database through LockOpenHelper, and initialize seeds rows
 * from AppListService. getLockedApps reads all rows and remembers each object it builds in
 * entries, keyed by package. lockApp and unlockApp write the flag and update the remembered
 * object, while isLocked always reads the table, not the map. Every call needs the open database,
 * so close should be the last call.
 */
package com.midaza.appvaultlocker.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midaza.appvaultlocker.data.LockedApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one (package, locked) row per app in the "applock" database. The entries handed out by
 * getLockedApps follow later lockApp and unlockApp calls on this instance.
 */
public class LockService {
    private static final String TABLE = "locked_app";
    private static final String COLUMN_PACKAGE = "package_name";
    private static final String COLUMN_LOCKED = "locked";

    private Context context;
    private SQLiteDatabase database = null;
    /**
     * Filled only by getLockedApps. Each call replaces the objects for its packages, so setLocked
     * updates only the objects from the latest call. removePackage leaves its entry in this map.
     */
    private Map<String, LockedApp> entries = new HashMap<>();

    public LockService(Context context) {
        this.context = context;
        // database is always null here, so construction always opens the database.
        initDatabase();
    }

    /**
     * Opens the database, creating the table on first use. Repeated calls do nothing.
     */
    public void initDatabase() {
        if (database == null) {
            database = new LockOpenHelper(context).getWritableDatabase();
        }
    }

    /**
     * Adds a row, unlocked, for every launchable app that has none yet. Existing rows keep their
     * state.
     */
    public void initialize() {
        AppListService appListService = new AppListService(context);
        appListService.loadApps();
        // All inserts share one transaction. If any insert throws, endTransaction runs without
        // setTransactionSuccessful and every row added by this call is rolled back.
        database.beginTransaction();
        try {
            for (LockedApp app : appListService.getApps()) {
                addPackage(app.getPackageName());
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same as initialize.
     */
    public void open() {
        initialize();
    }

    /**
     * @return every stored app with its locked flag, locked or not
     */
    public List<LockedApp> getLockedApps() {
        List<LockedApp> apps = new ArrayList<>();
        Cursor cursor = database.query(TABLE, new String[]{COLUMN_PACKAGE, COLUMN_LOCKED},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Any non-zero value in the locked column counts as locked.
                LockedApp app = new LockedApp(cursor.getString(0), cursor.getInt(1) != 0);
                entries.put(app.getPackageName(), app);
                apps.add(app);
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    public void lockApp(String packageName) {
        setLocked(packageName, true);
    }

    public void unlockApp(String packageName) {
        setLocked(packageName, false);
    }

    private void setLocked(String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LOCKED, locked ? 1 : 0);
        // A package with no row is not added: the update changes zero rows and leaves the table as
        // it was.
        database.update(TABLE, values, COLUMN_PACKAGE + " = ?", new String[]{packageName});
        LockedApp app = entries.get(packageName);
        if (app != null) {
            app.setLocked(locked);
        }
    }

    /**
     * @return true when the package has a row and it is locked
     */
    public boolean isLocked(String packageName) {
        Cursor cursor = database.query(TABLE, new String[]{COLUMN_LOCKED},
                COLUMN_PACKAGE + " = ?", new String[]{packageName}, null, null, null);
        try {
            // The package is the primary key, so there is at most one row. With no row,
            // moveToFirst is false and the result is false.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds an unlocked row for the package; a package that already has one is left as it is.
     */
    public void addPackage(String packageName) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGE, packageName);
        values.put(COLUMN_LOCKED, 0);
        // CONFLICT_IGNORE relies on the primary key: an existing row, locked or not, is kept
        // unchanged instead of being reset to 0.
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removePackage(String packageName) {
        database.delete(TABLE, COLUMN_PACKAGE + " = ?", new String[]{packageName});
    }

    public void close() {
        database.close();
    }

    private static class LockOpenHelper extends SQLiteOpenHelper {
        LockOpenHelper(Context context) {
            super(context, "applock", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet. The primary key on package_name
            // enforces one row per app.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_PACKAGE + " TEXT PRIMARY KEY, "
                    + COLUMN_LOCKED + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
