/*
 * Immutable holder for one video file's data, set once by the constructor and read through
 * getters.
 */
package com.midaza.appvaultlocker.model;

/**
 * One video file of the device as MediaStore lists it. The id is the MediaStore row id.
 */
public class VideoSelection {
    private int id;
    private String title;
    private String album;
    private String artist;
    private String displayName;
    private String mimeType;
    private String path;
    private long size;
    /**
     * In the constructor this comes after size, while AudioFileRecord takes duration before size.
     */
    private long duration;

    /**
     * The argument order is displayName, mimeType, path, then size, duration, which differs from
     * AudioFileRecord. Neighbouring arguments share a type, so a swap between the two orders
     * compiles without error.
     */
    public VideoSelection(int id, String title, String album, String artist, String displayName, String mimeType, String path, long size, long duration) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
