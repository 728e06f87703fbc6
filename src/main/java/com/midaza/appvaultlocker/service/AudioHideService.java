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
import com.midaza.appvaultlocker.model.AudioFileRecord;
import com.midaza.appvaultlocker.data.AudioHide;
import com.midaza.appvaultlocker.data.AudioHideDao.AudioHideDao;
import com.midaza.appvaultlocker.data.AudioHideDao.AudioHideDaoMaster;
import com.midaza.appvaultlocker.data.AudioHideDao.AudioHideDaoSession;
import com.midaza.appvaultlocker.utils.ListUtils;
import com.midaza.appvaultlocker.utils.PathUtils;
import com.midaza.appvaultlocker.utils.SettingsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Moves audio files to a hidden path and records them in the "hideiaudio" database. It keeps
 * MediaStore in step, so hidden files leave the system audio list and restored files return to it.
 */
public class AudioHideService {
    private Context context = null;
    private AudioHideDaoSession daoSession = null;
    private AudioHideDao audioHideDao = null;

    public AudioHideService(Context ctx){
        context = ctx;
        initDao();
    }


    /**
     * Deletes only the MediaStore row matched by both record.getId() and record.getPath(), so a
     * record whose id is no MediaStore id removes no other file's row. The file on disk is left
     * as it is.
     */
    private void deleteFromMediaStore(AudioFileRecord record){
        ContentResolver resolver = this.context.getContentResolver();

        String where = MediaStore.Audio.Media._ID + "=? AND " + MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[]{String.valueOf(record.getId()), record.getPath()};

        resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
    }


    /**
     * Re-registers a restored file so it shows in the system audio list. The title is the display
     * name without its extension. For example, "song.mp3" gives the title "song", "song" stays.
     */
    private void insertIntoMediaStore(AudioHide audioHide){

        ContentResolver resolver = this.context.getContentResolver();

        File audioFile = new File(audioHide.getOriginalPath());



        // Set the table
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, audioHide.getDisplayName().replaceFirst("\\.[^.]*$", ""));
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, audioHide.getDisplayName());
        v.put(MediaStore.Audio.Media.DATA, audioHide.getOriginalPath());
        v.put(MediaStore.Audio.Media.DATE_MODIFIED, audioFile.lastModified() / 1000);
        v.put(MediaStore.Audio.Media.SIZE, audioFile.length());
        v.put(MediaStore.Audio.Media.MIME_TYPE, audioHide.getMimeType());

        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);

        // The new MediaStore id is written back to audioHide. A null uri leaves the old id in
        // place.
        if(uri != null){
            long id = ContentUris.parseId(uri);
            audioHide.setId(id);
        }
    }

    public List<AudioHide> getAudioHides(int beyondGroupId){
        List<AudioHide> audioHides = new ArrayList<>();
        if(audioHideDao != null){
            audioHides =  audioHideDao.queryBuilder()
                    .where(AudioHideDao.Properties.beyondGroupIdProperty.eq(beyondGroupId)).list();

            // The returned list still includes the records picked here. They are removed on a
            // separate thread after this method returns.
            final List<AudioHide> pendingDeletes = ListUtils.getAudiosToDelete(audioHides);

            // delete the picked records in the background
            if(pendingDeletes.size() > 0){
                (new Thread() {
                    @Override
                    public void run() {
                        for(AudioHide rec : pendingDeletes)
                            deleteAudio(rec);
                    }
                }).start();
            }
        }
        return audioHides;
    }

    /**
     * Opens only once, using the name FileUtils.getDatabaseName builds from "hideiaudio".
     */
    public void initDao(){
        if(audioHideDao == null){
            String dbName = FileUtils.getDatabaseName(this.context, "hideiaudio");
            AudioHideDaoMaster.DevOpenHelper helper = new AudioHideDaoMaster.DevOpenHelper(this.context, dbName, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new AudioHideDaoMaster(db).createSession();

            audioHideDao = daoSession.getAudioHideDao();
        }
    }

    /**
     * Returns true only when all of these hold: the file exists, a hidden dir is found, the rename
     * succeeds, a DAO is open, and insertOrReplace returns a non-negative id. Only in that case is the
     * MediaStore row removed.
     */
    public boolean hideAudio(AudioFileRecord rec, int groupId){
        boolean result = false;

        File externalAudioPathFile = new File(rec.getPath());
        if(!externalAudioPathFile.exists())
            return false;

        String localDir = FileUtils.getHiddenDir(rec.getPath());
        // An empty result from FileUtils.getHiddenDir means there is nowhere to put the file.
        if(localDir.isEmpty())
            return false;

        // hide file
        String inDb = localDir + rec.getDisplayName() + FileUtils.getHiddenSuffix();
        // The hidden name is the hidden dir, then the original display name, then the hidden
        // suffix. For example, "/v/" and "a.mp3" give "/v/a.mp3" followed by the suffix.
        File inDbFile = new File(inDb);
        if(externalAudioPathFile.renameTo(inDbFile)){
            // hidden success !
            if(audioHideDao != null){
                AudioHide audioHide = new AudioHide(
                        null
                        , Integer.valueOf(groupId)
                        , rec.getTitle()
                        , rec.getAlbum()
                        , rec.getArtist()
                        , rec.getPath()
                        , rec.getDisplayName()
                        , rec.getMimeType()
                        , String.valueOf(rec.getDuration())
                        , inDbFile.getPath()
                        , Long.valueOf(rec.getSize())
                        , (new Date()).getTime()
                );

                long dbId = audioHideDao.insertOrReplace(audioHide);
                if(dbId >= 0){
                    deleteFromMediaStore(rec);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns true only when the rename back to the original path succeeds. Only then do the DAO
     * and MediaStore steps run, after it, so the MediaStore row gets the file's size; a file that
     * can't be moved back stays hidden and listed.
     */
    public boolean unhideAudio(AudioHide audioHide){
        if(audioHide != null){
            File inDbFile = new File(audioHide.getHiddenPath());
            File externalFile = new File(audioHide.getOriginalPath());
            boolean renamed = inDbFile.renameTo(externalFile);

            if(audioHideDao != null && renamed){
                audioHideDao.delete(audioHide);
                insertIntoMediaStore(audioHide);
            }

            if(renamed){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when context is null or the query gives no cursor. Otherwise returns a list,
     * possibly empty, of device audio that is not hidden.
     */
    public List<?> getDeviceAudios(){
        ContentResolver resolver;
        Cursor cursor;
        AudioFileRecord record;

        boolean enableHiddenDir = SettingsUtils.isHiddenDirEnabled();
        final String hiddenDirName = SettingsUtils.getHiddenDirName();

        // A null folder name turns the folder filter off, so contains() is never called with null.
        if(hiddenDirName == null)
            enableHiddenDir = false;

        if (this.context != null) {
            resolver = this.context.getContentResolver();
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {

                List<AudioFileRecord> records = new ArrayList<AudioFileRecord>();
                String displayName = null;
                while (cursor.moveToNext()) {
                    //get the data;
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));


                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                    // hided
                    if (PathUtils.isHiddenName(displayName)) {
                        continue;
                    }

                    // Skips any file whose path contains the folder name anywhere, not only as a
                    // whole folder.
                    if(enableHiddenDir && path.contains(hiddenDirName))
                        continue;

                    // get the record information.
                    record = new AudioFileRecord(id, title, album, artist, path, displayName, mimeType, duration, size);

                    records.add(record);
                }
                cursor.close();

                return records;
            }
        }
        return null;
    }

    /**
     * Needs a non-empty hidden path, or nothing happens and false is returned. The row is removed
     * once the file is gone, so a file that can't be deleted stays listed. True means the file was
     * deleted.
     */
    public boolean deleteAudio(AudioHide audioHide){
        boolean result = false;

        if(audioHide.getHiddenPath() != null && !audioHide.getHiddenPath().isEmpty()){
            File inDbFile = new File(audioHide.getHiddenPath());
            boolean deleted = inDbFile.delete();

            if(audioHideDao != null && !inDbFile.exists())
                audioHideDao.delete(audioHide);

            if(deleted){

                AudioFileRecord fileRecord = new AudioFileRecord(
                        audioHide.getBeyondGroupId()
                        , audioHide.getTitle()
                        , audioHide.getAlbum()
                        , audioHide.getArtist()
                        , audioHide.getHiddenPath()
                        , audioHide.getDisplayName()
                        , audioHide.getMimeType()
                        , Long.valueOf(audioHide.getDuration()).longValue()
                        , audioHide.getSize()
                );

                deleteFromMediaStore(fileRecord);

                result = true;
            }
        }

        return result;
    }

    /**
     * Gives the size of the list loadAll returns, or 0 when no DAO is open.
     */
    public int getHiddenAudioCount(){
        if(audioHideDao != null)
            return audioHideDao.loadAll().size();
        return 0;
    }


}
