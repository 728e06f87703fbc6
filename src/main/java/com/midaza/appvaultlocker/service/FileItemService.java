package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.midaza.appvaultlocker.FileUtils;
import com.midaza.appvaultlocker.data.FileHide;
import com.midaza.appvaultlocker.data.FileHideDao.FileHideDao;
import com.midaza.appvaultlocker.data.FileHideDao.FileHideDaoMaster;
import com.midaza.appvaultlocker.data.FileHideDao.FileHideDaoSession;
import com.midaza.appvaultlocker.model.FileItem;
import com.midaza.appvaultlocker.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Service for handling file operations and hidden file management
 * Provides functionality for browsing, hiding, and unhiding files
 */
public class FileItemService
{
    // Application context reference
    private Context context;

    // Database session and DAO objects
    private FileHideDaoSession fileSession = null;
    private FileHideDao fileDao = null;

    /**
     * Lists contents of a directory
     * @param path Directory path to list
     * @return List of FileItem objects representing directory contents
     */
    public List<FileItem> listDirectory(String path)
    {
        List<FileItem> currentFiles = new ArrayList<FileItem>();
        // A null or empty path falls back to the system root directory.
        File current = Environment.getRootDirectory();
        if (path != null && !path.isEmpty())
        {
			current = new File(path);
		}

        File[] allFiles = current.listFiles();
        // Returns null, not an empty list, for an empty folder, an unreadable path or a
        // non-directory. Callers must check for null.
        if (allFiles == null || allFiles.length == 0)
        {
			return null;
		}

        for (File f : allFiles)
        {
			FileItem item = new FileItem();
			item.setType(f.isDirectory() ? FileItem.TYPE_FOLDER : FileItem.TYPE_FILE);
			item.setName(f.getName());
			item.setPath(f.getPath());
			currentFiles.add(item);
		}
        return currentFiles;
    }

    /**
     * Constructor
     * @param context Application context
     */
    public FileItemService(Context context)
    {
        this.context = context;
        // fileDao is always null at this point, so the database is always opened during
        // construction.
        if (fileDao == null)
        {
			initDatabase();
		}
    }

    /**
     * Loads hidden files from the database
     * @param groupId Group ID for filtering hidden files
     * @return List of hidden FileHide objects
     */
    public List<FileHide> loadHiddenFiles(final int groupId)
    {
        List<FileHide> result = new ArrayList<FileHide>();
        if (fileDao != null)
        {
			// The returned list still includes the entries handed to the background thread. The
			// caller may see records that are being restored and removed at that moment.
			result = fileDao.queryBuilder().where(FileHideDao.Properties.beyondGroupIdProperty.eq(groupId)).list();
            final List<FileHide> fileHides = ListUtils.getFilesToDelete(result);
            if (fileHides.size() > 0)
            {
                // Restore and delete the entries picked out by ListUtils in the background
                new Thread()
                {
                    @Override
                    public void run()
                    {
						// Runs concurrently with the caller and has no synchronization. Each entry
						// is unhidden first, and then the file at its original path is deleted.
						for (FileHide hide : fileHides)
                        {
							unhideFile(hide);
							deleteFile(hide.getOldPathUrl());
						}
					}
				}.start();
			}
		}
        return result;
    }

    /**
     * Initializes the database connection for file hiding
     */
    public void initDatabase()
    {
		if (fileDao == null)
        {
			// The database file name comes from FileUtils.getDatabaseName for "hidefile".
			String dbPath = FileUtils.getDatabaseName(context, "hidefile");
			FileHideDaoMaster.DevOpenHelper helper = new FileHideDaoMaster.DevOpenHelper(context, dbPath, null);
			SQLiteDatabase db = helper.getWritableDatabase();
			FileHideDaoMaster master = new FileHideDaoMaster(db);
			fileSession = master.createSession();
			fileDao = fileSession.getFileHideDao();
		}
	}

    /**
     * Hides a file by renaming it and storing in database
     * @param item FileItem to hide
     * @param groupId Group ID for categorizing the hidden file
     * @return True if successful, false otherwise
     */
    public boolean hideFile(FileItem item, int groupId)
    {
        File oldFile = new File(item.getPath());
        if (!oldFile.exists())
        {
			return false;
		}

        String path = FileUtils.getHiddenDir(item.getPath());
        // An empty string means no hidden directory could be derived, so nothing is moved.
        if (path.isEmpty())
        {
			return false;
		}

        // Plain concatenation: the hidden directory must end with a separator. The result is that
        // directory, then the original name, then the hidden suffix.
        File newFile = new File(path + item.getName() + FileUtils.getHiddenSuffix());
        // renameTo returns false when the move fails, for example across storage volumes. In that
        // case no record is written.
        if (oldFile.renameTo(newFile))
        {
            if (fileDao != null)
            {
                // A null id leaves key assignment to the DAO. The hide time is stored as epoch
                // milliseconds.
                FileHide hideFile = new FileHide(null, groupId, item.getName(),
                        item.getPath(), newFile.getPath(), new Date().getTime());
                long id = fileDao.insertOrReplace(hideFile);
                if (id >= 0)
                {
					return true;
				}
            }
		}
        return false;
    }

    /**
     * Unhides a file by restoring it to its original location
     * @param hideFile FileHide object containing file information
     * @return True if successful, false otherwise
     */
    public boolean unhideFile(FileHide hideFile)
    {
        if (hideFile != null)
        {
			File newFile = new File(hideFile.getNewPathUrl());
			File oldFile = new File(hideFile.getOldPathUrl());
			boolean renamed = newFile.renameTo(oldFile);
			// The record goes once the hidden file is no longer there: moved back, or already gone.
			// A file that can't be moved back stays hidden and listed.
			if (fileDao != null && !newFile.exists())
            {
				fileDao.delete(hideFile);
			}
			// The return value reflects only the rename back to the original path.
			if (renamed)
            {
				return true;
			}
		}
        return false;
    }

    /**
     * Gets the number of hidden files in the database
     * @return Count of hidden files
     */
    public int getHiddenFileCount()
    {
        int count = 0;
        if (fileDao != null)
        {
			// Counts hidden files in every group, not just one.
			List<FileHide> fileHides = fileDao.loadAll();
			count = fileHides.size();
		}
        return count;
    }

    /**
     * Deletes a file from storage
     * @param path Path to the file to delete
     * @return True if successful, false otherwise
     */
    public boolean deleteFile(String path)
    {
        boolean success = false;
        // A null or empty path returns false without touching the disk. File.delete also returns
        // false for a non-empty directory.
        if (path != null && !path.isEmpty())
        {
            File file = new File(path);
            success = file.delete();
		}
        return success;
    }
}
