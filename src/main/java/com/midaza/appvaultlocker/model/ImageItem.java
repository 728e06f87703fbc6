/*
 * Immutable holder for one image's data, set once through the constructor and read through
 * getters. Unlike the audio and video records, it has no duration, album or artist.
 */
package com.midaza.appvaultlocker.model;

/**
 * One gallery image as MediaStore lists it. The id is the MediaStore row id.
 */
public class ImageItem {
    private int id;
    private String title;
    private String displayName;
    private String mimeType;
    private String path;
    private long size;

    /**
     * Arguments follow the field order: id, title, displayName, mimeType, path, size.
     */
    public ImageItem(int id, String title, String displayName, String mimeType, String path, long size) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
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
}
