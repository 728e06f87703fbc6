package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.midaza.appvaultlocker.data.CheckIntruderDao.CheckIntruderDao;
import com.midaza.appvaultlocker.data.CheckIntruderDao.CheckIntruderDaoSession;
import com.midaza.appvaultlocker.data.CheckIntruderDao.CheckIntruderDaoMaster;
import com.midaza.appvaultlocker.data.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the intruder table in the "lookmyprivate" database. When the DAO is missing, every method
 * does nothing and returns -1, false or an empty list. The handler uses the no-argument Handler
 * constructor, so it is bound to the Looper of the thread that builds the service. That thread
 * must have a Looper, such as the main thread.
 */
public class IntruderLogService
{
    public static int defaultState = 1;
    
    // Application context reference
    private Context appContext = null;
    
    // Database session and DAO objects
    private CheckIntruderDaoSession session = null;
    private CheckIntruderDao intruderDao = null;
    
    // Intruder record updated by the handler
    public Photo current = null;
    
    // Photo path set on the current record when the handler runs
    public String photoPath;

    /**
     * Handler for intruder-related messages
     * On message 1 sets the photo path on the current record and saves it
     */
    public Handler handler = new Handler()
    {
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
                // Both public fields are read when the message is handled, so set current and
                // photoPath before sending. If current is null, nothing is saved. A null path is
                // stored as it is.
                case 0x1:
                    if (current != null)
                    {
						current.setPath(photoPath);
						saveIntruder(current);
					}
					break;

				default:
					break;
			}
		}
	};

    /**
     * Inserts a new intruder record into the database
     * @param intruder Photo object representing the intruder
     * @return Row ID of inserted record or -1 if failed
     */
    public long insertIntruder(Photo intruder)
    {
        // Returns -1 both when the DAO is missing and when intruder is null, so callers cannot
        // tell the two cases apart.
        if (intruderDao != null && intruder != null)
        {
            return intruderDao.insert(intruder);
        }
        return -1;
    }

    /**
     * Constructor with context parameter
     * Initializes DAO object for database operations
     * @param context Application context
     */
    public IntruderLogService(Context context)
    {
        this.appContext = context;
        // Field initializers have already run, so intruderDao is always null here and initDatabase
        // always runs. Its own null check makes later calls do nothing.
        if (intruderDao == null)
        {
			initDatabase();
		}
    }

    /**
     * Initializes the database connection and DAO
     * Creates database if it doesn't exist
     */
    public void initDatabase()
    {
		if (intruderDao == null)
        {
			CheckIntruderDaoMaster.IntruderDevOpenHelper helper = new CheckIntruderDaoMaster.IntruderDevOpenHelper(appContext, "lookmyprivate", null);
			// Opening may create or upgrade the database and does disk I/O. If the database cannot
			// be opened, the exception leaves the constructor.
			SQLiteDatabase db = helper.getWritableDatabase();
			CheckIntruderDaoMaster intruderMaster = new CheckIntruderDaoMaster(db);
			session = intruderMaster.createSession();
			intruderDao = session.getCheckIntruderDao();
		}
	}

    /**
     * Retrieves all intruder records from the database
     * @return List of intruder Photo objects
     */
    public List<Photo> getAllIntruders()
    {
        // Never returns null from this method's own branch. Without a DAO the caller gets a fresh
        // empty list.
        List<Photo> intruders = new ArrayList<Photo>();
        if (intruderDao != null)
        {
			intruders = intruderDao.loadAll();
		}
        return intruders;
    }

    /**
     * Saves a specific intruder record to the database
     * @param intruder Photo object to save
     * @return True if successful, false otherwise
     */
    public boolean saveIntruder(Photo intruder)
    {
        if (intruderDao != null)
        {
			intruderDao.insertOrReplace(intruder);
			return true;
		}
        return false;
    }

    /**
     * Clears all intruder records from the database
     */
    public void clearAll()
    {
        if (intruderDao != null)
        {
			intruderDao.deleteAll();
		}
    }
}
