package com.midaza.appvaultlocker.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.midaza.appvaultlocker.FileUtils;
import com.midaza.appvaultlocker.model.VideoSelection;
import com.midaza.appvaultlocker.data.HiddenFileRecord;
import com.midaza.appvaultlocker.data.VideoHideDao.VideoHideDao;
import com.midaza.appvaultlocker.data.VideoHideDao.VideoHideDaoMaster;
import com.midaza.appvaultlocker.data.VideoHideDao.VideoHideDaoSession;
import com.midaza.appvaultlocker.utils.ListUtils;
import com.midaza.appvaultlocker.settings.Logger;
import com.midaza.appvaultlocker.utils.PathUtils;
import com.midaza.appvaultlocker.utils.SettingsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Moves video files to a hidden path and records them in the "hidevideo" database. It keeps
 * MediaStore video and thumbnail rows in step with what is hidden.
 */
public class VideoHideService {
	private Context context = null;
	private VideoHideDaoSession daoSession = null;
	private VideoHideDao videoHideDao = null;

	private String videoPath = "";

	public VideoHideService(Context ctx){
		context = ctx;
		initDao();

		Logger.log("morgan", videoPath);
	}

	/**
	 * 根据视频文件路径，kindthe值决定了生成图片的质量
	 *
	 * @param videoPath
	 *            视频文件路径（路径＋视频文件名称）
	 * @param width
	 *            缩略图的宽度
	 * @param height
	 *            缩略图的高度
	 * @param kind
	 *            参照MediaStore.Images.Thumbnails类中的常量MICRO_KIND和MINI_KIND
	 * @return 缩略图
	 */
	public static Bitmap createVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap;
		// Returns null when no frame can be extracted. The frame is then scaled and center-cropped
		// to width by height. OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap, so only the
		// returned one may be used.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);

		if(bitmap == null)
			return null;

		Logger.log("morgan","w" + bitmap.getWidth());
		Logger.log("morgan", "h" + bitmap.getHeight());
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * Removes the video row matched by both rec.getId() and rec.getPath(), then, if there was one,
	 * any thumbnail rows keyed by the same video id. A rec whose id is no MediaStore id removes
	 * nothing.
	 */
	private void deleteFromMediaStore(VideoSelection rec){
		ContentResolver cr = this.context.getContentResolver();

		String where = MediaStore.Video.Media._ID + "=? AND " + MediaStore.Video.Media.DATA + "=?";
		String[] selectionArgs = new String[]{String.valueOf(rec.getId()), rec.getPath()};

		if(cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				, where
				, selectionArgs) > 0){
			cr.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI
					, MediaStore.Video.Thumbnails.VIDEO_ID + "=?"
					, new String[]{String.valueOf(rec.getId())});
		}
	}

	/**
	 * Any exception is caught and printed, and the record's id then stays unchanged. The title is
	 * the display name without its extension. For example, "clip.mp4" gives the title "clip".
	 */
	private void insertIntoMediaStore(HiddenFileRecord record){

		try{
			ContentResolver cr = this.context.getContentResolver();

			File videoFile = new File(record.getOriginalPath());
			ContentValues videoContentValues = new ContentValues();
			videoContentValues.put(MediaStore.Video.Media.TITLE, record.getDisplayName().replaceFirst("\\.[^.]*$", ""));
			videoContentValues
					.put(MediaStore.Video.Media.DISPLAY_NAME, record.getDisplayName());
			videoContentValues.put(MediaStore.Video.Media.DATA, record.getOriginalPath());
			videoContentValues.put(MediaStore.Video.Media.DATE_MODIFIED,
					videoFile.lastModified() / 1000);
			videoContentValues.put(MediaStore.Video.Media.SIZE, videoFile.length());
			videoContentValues.put(MediaStore.Video.Media.MIME_TYPE, record.getMimeType());


			Uri uri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);

			if(uri != null){
				long id = ContentUris.parseId(uri);
				record.setId(id);
			}

		}catch(StringIndexOutOfBoundsException e){
			e.printStackTrace();

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public List<HiddenFileRecord> getVideoHides(int beyondGroupId){
		List<HiddenFileRecord> videoRecords = new ArrayList<>();
		if(videoHideDao != null){
			videoRecords =  videoHideDao.queryBuilder()
					.where(VideoHideDao.Properties.beyondGroupId.eq(beyondGroupId)).list();

			// The returned list still includes the records picked here. They are deleted on a
			// separate thread after this method returns.
			final List<HiddenFileRecord> pendingDeletes = ListUtils.getVideosToDelete(videoRecords);

			// delete the picked records in the background
			if(pendingDeletes.size() > 0){
				(new Thread() {
					@Override
					public void run() {
						for(HiddenFileRecord rec : pendingDeletes)
							deleteVideo(rec);
					}
				}).start();
			}
		}
		return videoRecords;
	}

	/**
	 * Opens only once, using the name FileUtils.getDatabaseName builds from "hidevideo".
	 */
	public void initDao(){
		if(videoHideDao == null){
			String dbName = FileUtils.getDatabaseName(this.context, "hidevideo");
			VideoHideDaoMaster.DevOpenHelper videoHideOpenHelper = new VideoHideDaoMaster.DevOpenHelper(this.context, dbName, null);
			SQLiteDatabase db = videoHideOpenHelper.getWritableDatabase();
			daoSession = new VideoHideDaoMaster(db).newVideoHideSession();
			videoHideDao = daoSession.getVideoHideDao();
		}
	}

	/**
	 * Returns false for a null rec. Returns true only when the file exists, a hidden dir is found,
	 * the rename succeeds, a DAO is open and insertOrReplace returns a non-negative id.
	 */
	public boolean hideVideo(VideoSelection rec, int groupId){
		if(rec != null){

			File externalVideoPathFile = new File(rec.getPath());
			if(!externalVideoPathFile.exists())
				return false;

			String localDir = FileUtils.getHiddenDir(rec.getPath());
			if(localDir.isEmpty())
				return false;

			// hide file
			String inDb =  localDir + rec.getDisplayName() + FileUtils.getHiddenSuffix();
			// The hidden name is the hidden dir, then the original display name, then the hidden
			// suffix. For example, "/v/" and "b.mp4" give "/v/b.mp4" followed by the suffix.
			File inDbFile = new File(inDb);
			if(externalVideoPathFile.renameTo(inDbFile)){
				// hidden success !
				if(videoHideDao != null){
					HiddenFileRecord videoRecord = new HiddenFileRecord(
							null
							, Integer.valueOf(groupId)
							, rec.getTitle()
							, rec.getAlbum()
							, rec.getArtist()
							, rec.getPath()
							, rec.getDisplayName()
							, rec.getMimeType()
							, rec.getDuration()
							, inDbFile.getPath()
							, Long.valueOf(rec.getSize())
							, (new Date()).getTime()
					);
					long dbId = videoHideDao.insertOrReplace(videoRecord);
					if(dbId >= 0){
						deleteFromMediaStore(rec);
						return true;
					}
				}

			}
		}
		return false;
	}

	/**
	 * Returns true only when the rename back to the original path succeeds. Only then do the DAO
	 * and MediaStore steps run, after it, so the MediaStore row gets the file's size; a file that
	 * can't be moved back stays hidden and listed.
	 */
	public boolean unhideVideo(HiddenFileRecord record){
		if(record != null){
			File inDbFile = new File(record.getHiddenPath());
			File externalFile = new File(record.getOriginalPath());
			boolean renamed = inDbFile.renameTo(externalFile);

			if(videoHideDao != null && renamed){
				videoHideDao.delete(record);
				insertIntoMediaStore(record);
			}

			if(renamed){
				return true;
			}
		}
		return false;
	}

	public List<?> getDeviceVideos(){
		ContentResolver cr;
		VideoSelection videoSelection;
		Cursor cursor_video;

		boolean enableHiddenDir = SettingsUtils.isHiddenDirEnabled();
		final String hiddenDirName = SettingsUtils.getHiddenDirName();

		if(hiddenDirName == null)
			enableHiddenDir = false;

		// Returns null when context is null or the query gives no cursor. Otherwise returns a
		// list, possibly empty.
		if(this.context == null)
			return null;

		cr = this.context.getContentResolver();
		cursor_video = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);


		if(cursor_video == null)
			return null;

		List<VideoSelection> videoSelections = new ArrayList<VideoSelection>();

		String displayName = null;
		while (cursor_video.moveToNext()) {
			//get the data;
			int id = cursor_video.getInt(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
			String title = cursor_video
					.getString(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
			String album = cursor_video
					.getString(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
			String artist = cursor_video
					.getString(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
			displayName = cursor_video
					.getString(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

			String mimeType = cursor_video
					.getString(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

			String path = cursor_video
					.getString(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

			long duration = cursor_video
					.getInt(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

			long size = cursor_video
					.getLong(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

			// hided
			if (PathUtils.isHiddenName(displayName)) {

				continue;
			}

			// Skips any file whose path contains the folder name anywhere, not only as a whole
			// folder.
			if(enableHiddenDir && path.contains(hiddenDirName))
				continue;

			// get the record information.
			videoSelection = new VideoSelection(
					id
					, title
					, album
					, artist
					, displayName
					, mimeType
					, path
					, size
					, duration
			);

			videoSelections.add(videoSelection);
		}

		cursor_video.close();

		return videoSelections;
	}

	/**
	 * record must not be null, and needs a non-empty hidden path. The row is removed once the file
	 * is gone, so a file that can't be deleted stays listed. True means the file was deleted.
	 */
	public boolean deleteVideo(HiddenFileRecord record){
		if(record.getHiddenPath() != null && !record.getHiddenPath().isEmpty()){
			File inDbFile = new File(record.getHiddenPath());
			boolean deleted = inDbFile.delete();

			if(videoHideDao != null && !inDbFile.exists())
				videoHideDao.delete(record);

			if(deleted){

				// VideoSelection takes display name, MIME type and path in that order, then size
				// before duration. AudioFileRecord takes its arguments in a different order.
				VideoSelection videoSelection = new VideoSelection(
						record.getBeyondGroupId()
						, record.getTitle()
						, record.getAlbum()
						, record.getArtist()
						, record.getDisplayName()
						, record.getMimeType()
						, record.getHiddenPath()
						, record.getSize()
						, record.getDuration()
				);
				deleteFromMediaStore(videoSelection);
				return true;
			}
		}

		return false;
	}

	/**
	 * Any exception from loadAll is swallowed and counted as 0, the same as a missing DAO.
	 */
	public int getHiddenVideoCount(){
		try{
			if(videoHideDao != null)
				return videoHideDao.loadAll().size();
		}catch(Exception e){}

		return 0;
	}



}
