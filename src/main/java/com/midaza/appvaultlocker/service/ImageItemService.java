package com.midaza.appvaultlocker.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.midaza.appvaultlocker.FileUtils;
import com.midaza.appvaultlocker.data.ImageHide;
import com.midaza.appvaultlocker.data.ImageHideDao.ImageHideDao;
import com.midaza.appvaultlocker.data.ImageHideDao.ImageHideDaoMaster;
import com.midaza.appvaultlocker.data.ImageHideDao.ImageHideDaoSession;
import com.midaza.appvaultlocker.model.ImageItem;
import com.midaza.appvaultlocker.utils.ListUtils;
import com.midaza.appvaultlocker.utils.PathUtils;
import com.midaza.appvaultlocker.utils.SettingsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Service for handling image operations and hidden image management
 * Provides functionality for browsing gallery images, hiding, and unhiding images
 */
public class ImageItemService
{
    // Application context reference
    private Context context;
    
    // Database session and DAO objects
    private ImageHideDao imageDao = null;
    private ImageHideDaoSession imageSession = null;

    /**
     * Constructor
     * @param context Application context
     */
    public ImageItemService(Context context)
    {
        this.context = context;
        // imageDao is always null here, so construction always opens the database.
        if (imageDao == null)
        {
			initDatabase();
		}
    }

    /**
     * Loads hidden images from the database
     * @param groupID Group ID for filtering hidden images
     * @return List of hidden ImageHide objects
     */
    public List<ImageHide> loadHiddenImages(int groupID)
    {
        List<ImageHide> result = new ArrayList<ImageHide>();
        if (imageDao != null)
        {
			// Only records in the given group are returned. The returned list includes the entries
			// that are being deleted in the background.
			result = imageDao.queryBuilder().where(ImageHideDao.Properties.beyondGroupIdProperty.eq(groupID)).list();
            final List<ImageHide> hideImages = ListUtils.getImagesToDelete(result);
            if (hideImages.size() > 0)
            {
                // Delete the entries picked out by ListUtils in the background
                new Thread()
                {
                    @Override
                    public void run()
                    {
						// Runs concurrently with the caller. Each deletion removes the record, the
						// hidden file and any MediaStore rows for that id.
						for (ImageHide image : hideImages)
                        {
							deleteHiddenImage(image);
						}
					}
				}.start();
			}
		}
        return result;
    }

    /**
     * Deletes image from MediaStore
     * @param item ImageItem to delete
     */
    private void deleteFromMediaStore(ImageItem item)
    {
        ContentResolver cr = context.getContentResolver();
        // Deletes the media row by _id and its thumbnail rows by image_id. item.getId() must
        // therefore be a MediaStore id.
        cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]
        { String.valueOf(item.getId()) });
        cr.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id=?", new String[]
        { String.valueOf(item.getId()) });
    }

    /**
     * Inserts image into MediaStore
     * @param hide ImageHide containing image information
     */
    private void insertIntoMediaStore(ImageHide hide)
    {
        ContentResolver cr = context.getContentResolver();
        File f = new File(hide.getOldPathUrl());
        ContentValues cv = new ContentValues();
        // The title is the display name up to its last dot, for example "IMG_1.jpg" gives "IMG_1".
        // A name with no dot is the title as it is.
        cv.put(MediaStore.Images.Media.TITLE, hide.getDisplayName().replaceFirst("\\.[^.]*$", ""));
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, hide.getDisplayName());
        cv.put(MediaStore.Images.Media.DATA, hide.getOldPathUrl());
        cv.put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000);
        cv.put(MediaStore.Images.Media.SIZE, f.length());
        cv.put(MediaStore.Images.Media.MIME_TYPE, hide.getMimeType());
        Uri newUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        if (newUri != null)
        {
			// The hide object takes the new MediaStore row id. If insert returned null, the id is
			// left unchanged.
			hide.setId(ContentUris.parseId(newUri));
		}
    }

    /**
     * Initializes the database connection for image hiding
     */
    public void initDatabase()
    {
		if (imageDao == null)
        {
			// The database file name comes from FileUtils.getDatabaseName for "hideimage".
			String dbPath= FileUtils.getDatabaseName(context, "hideimage");
			ImageHideDaoMaster.ImageHideDevOpenHelper openHelper = new ImageHideDaoMaster.ImageHideDevOpenHelper(context,
                    dbPath, null);
			SQLiteDatabase db = openHelper.getWritableDatabase();
			ImageHideDaoMaster daoMaster = new ImageHideDaoMaster(db);
			imageSession = daoMaster.createSession();
			imageDao = imageSession.getImageHideDao();
		}
	}

    /**
     * Hides an image by renaming and storing in database
     * @param item ImageItem to hide
     * @param groupID Group ID for categorizing the hidden image
     * @return True if successful, false otherwise
     */
    public boolean hideImage(ImageItem item, int groupID)
    {
        File old = new File(item.getPath());
        if (!old.exists())
        {
			return false;
		}
        
        String path = FileUtils.getHiddenDir(item.getPath());
        if (path.isEmpty())
        {
			return false;
		}
        
        // Same layout as the file service: hidden directory, then display name, then hidden
        // suffix. The directory must end with a separator.
        File newFile = new File(path + item.getDisplayName() + FileUtils.getHiddenSuffix());
        if (old.renameTo(newFile))
        {
            if (imageDao != null)
            {
                ImageHide hideFile = new ImageHide(null, groupID, item.getTitle(),
                        item.getDisplayName(), item.getMimeType(),
                        item.getPath(), newFile.getPath(), item.getSize(),
                        new Date().getTime());
                long id = imageDao.insertOrReplace(hideFile);
                if (id >= 0)
                {
                    // The gallery entry is removed only after the record is stored. If storing
                    // fails, the image stays listed in the gallery.
                    deleteFromMediaStore(item);
                    return true;
                }
            }
		}
        return false;
    }

    /**
     * Unhides an image by restoring it to its original location
     * @param hideFile ImageHide object containing image information
     * @return True if successful, false otherwise
     */
    public boolean unhideImage(ImageHide hideFile)
    {
        if (hideFile != null)
        {
			File newFile = new File(hideFile.getNewPathUrl());
			File oldFile = new File(hideFile.getOldPathUrl());
			boolean renamed = newFile.renameTo(oldFile);
			if (imageDao != null && renamed)
            {
				// Only once the file is renamed back is the record removed and the MediaStore row
				// re-added, so the row gets its size. The return value reflects only the rename.
				imageDao.delete(hideFile);
				insertIntoMediaStore(hideFile);
			}
			if (renamed)
            {
				return true;
			}
		}
        return false;
    }

    /**
     * Queries for images in the gallery, filtering out hidden images and excluded paths
     * @return List of ImageItem objects or null if none found
     */
    public List<?> queryGalleryImages()
    {
        boolean isFilter = SettingsUtils.isHiddenDirEnabled();
        String path = SettingsUtils.getHiddenDirName();
        // An enabled filter with no configured path is treated as disabled.
        if (path == null)
        {
			isFilter = false;
		}
        
        if (context != null)
        {
            // Queries all columns with no selection and the default sort order.
            Cursor c = context
                    .getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, null);
            if (c != null)
            {
                List<ImageItem> images = new ArrayList<ImageItem>();
                while (c.moveToNext())
                {
                    // getColumnIndexOrThrow throws IllegalArgumentException if any expected column
                    // is absent.
                    int id = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                    String uri = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String displayName = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    long size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    
                    // Skip hidden files
                    if (PathUtils.isHiddenName(displayName))
                    {
						continue;
					}
                    
                    // Skip excluded paths if filtering is enabled
                    if (isFilter && uri.contains(path))
                    {
						continue;
					}
                    
                    images.add(new ImageItem(id, title, displayName, mimeType, uri, size));
                }
                c.close();
                return images;
            }
		}
        // Returns null when there is no context or the query returned no cursor. It returns an
        // empty list when no image passes the filters.
        return null;
    }

    /**
     * Deletes a hidden image file
     * @param hideFile ImageHide object containing image information
     * @return True if successful, false otherwise
     */
    public boolean deleteHiddenImage(ImageHide hideFile)
    {
        boolean deleted = false;

		// A missing hidden path returns false before the record or the disk is touched.
		if (hideFile.getNewPathUrl() == null || hideFile.getNewPathUrl().isEmpty())
        {
			return false;
		}
        
        File newFile = new File(hideFile.getNewPathUrl());
        deleted = newFile.delete();
        // The record goes once the file is gone, so a file that can't be deleted stays listed.
        if (imageDao != null && !newFile.exists())
        {
			imageDao.delete(hideFile);
		}
        
        if (deleted)
        {
			// Its MediaStore row went when it was hidden; the record id is no MediaStore id.
			return true;
		}
        return deleted;
    }

    /**
     * Gets the number of hidden images in the database
     * @return Count of hidden images
     */
    public int getHiddenImageCount()
    {
        int count = 0;
        if (imageDao != null)
        {
			// Counts hidden images in every group.
			List<ImageHide> imageHides = imageDao.loadAll();
			count = imageHides.size();
		}
        return count;
    }
}
