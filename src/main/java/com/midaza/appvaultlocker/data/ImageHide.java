/*
 * Holds the data for one hidden image. It can be built empty and filled through setters, or built
 * in one call with all nine values. ImageHideDao uses the full constructor and the setters to map
 * it to and from the IMAGE_HIDE table.
 */
package com.midaza.appvaultlocker.data;

/**
 * Hidden image: its MediaStore details, the path it came from (oldPathUrl) and the hidden path
 * it is kept at (newPathUrl).
 */
public class ImageHide {
    private Long id;
    private Integer beyondGroupId;
    private String title;
    private String displayName;
    private String mimeType;
    private String oldPathUrl;
    private String newPathUrl;
    private Long size;
    private Long createDate;

    /**
     * Leaves every field null, so an object made here and inserted through ImageHideDao gets its
     * id from SQLite.
     */
    public ImageHide() {
    }

    /**
     * Argument order matches the column order that ImageHideDao.readEntity follows. title,
     * displayName, mimeType, oldPathUrl and newPathUrl are five Strings in a row, so swapping two
     * of them still compiles.
     */
    public ImageHide(Long id, Integer beyondGroupId, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, Long size, Long createDate) {
        this.id = id;
        this.beyondGroupId = beyondGroupId;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.createDate = createDate;
    }

    public Long getId() {
        return id;
    }

    /**
     * ImageHideDao calls this after an insert to store the new row id, and the three-argument
     * readEntity calls it on refresh.
     */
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

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public void setOldPathUrl(String oldPathUrl) {
        this.oldPathUrl = oldPathUrl;
    }

    public String getNewPathUrl() {
        return newPathUrl;
    }

    public void setNewPathUrl(String newPathUrl) {
        this.newPathUrl = newPathUrl;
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
