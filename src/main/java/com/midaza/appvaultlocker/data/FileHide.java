/*
 * Mutable holder for one file record: row id, group id, name, the two path strings and a creation
 * time. The constructor sets every field at once, and each field has its own getter and setter
 * with no checks, so any value, including null, is accepted.
 */
package com.midaza.appvaultlocker.data;

/**
 * Hidden file: the path it came from (oldPathUrl) and the hidden path it is kept at (newPathUrl).
 */
public class FileHide {
    private Long id;
    /**
     * Unlike the Long id, this is an Integer, so values above 2147483647 cannot be held.
     */
    private Integer beyondGroupId;
    private String name;
    private String oldPathUrl;
    private String newPathUrl;
    /**
     * No unit is applied here; the number is stored and returned exactly as given.
     */
    private Long createDate;

    public FileHide(Long id, Integer beyondGroupId, String name, String oldPathUrl, String newPathUrl, Long createDate) {
        this.id = id;
        this.beyondGroupId = beyondGroupId;
        this.name = name;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
