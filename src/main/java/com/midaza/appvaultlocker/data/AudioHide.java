/*
 * Plain data holder for one hidden audio file, with no behavior beyond getters and setters. Every
 * field is a boxed type or String, so each may be null, and neither the constructor nor the
 * setters check any value. The constructor takes all twelve values in field order.
 */
package com.midaza.appvaultlocker.data;

/**
 * Hidden audio file: its MediaStore details, the path it came from and the hidden path it is kept
 * at.
 */
public class AudioHide {
    private Long id;
    private Integer beyondGroupId;
    private String title;
    private String album;
    private String artist;
    private String originalPath;
    private String displayName;
    private String mimeType;
    /**
     * Held as text, unlike size and createDate, so any arithmetic on it needs parsing first.
     */
    private String duration;
    private String hiddenPath;
    private Long size;
    private Long createDate;

    /**
     * Eight of the twelve parameters are Strings, so two swapped string arguments still compile;
     * the order must match the fields, e.g. originalPath sixth and hiddenPath tenth.
     */
    public AudioHide(Long id, Integer beyondGroupId, String title, String album, String artist, String originalPath, String displayName, String mimeType, String duration, String hiddenPath, Long size, Long createDate) {
        this.id = id;
        this.beyondGroupId = beyondGroupId;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.originalPath = originalPath;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.duration = duration;
        this.hiddenPath = hiddenPath;
        this.size = size;
        this.createDate = createDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBeyondGroupId() {
        return beyondGroupId;
    }

    public void setBeyondGroupId(Integer beyondGroupId) {
        this.beyondGroupId = beyondGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHiddenPath() {
        return hiddenPath;
    }

    public void setHiddenPath(String hiddenPath) {
        this.hiddenPath = hiddenPath;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
