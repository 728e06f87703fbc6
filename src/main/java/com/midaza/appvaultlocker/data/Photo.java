/*
 * Plain holder for one intruder record; every field is an object type, so each may be null.
 */
package com.midaza.appvaultlocker.data;

import java.util.Date;

/**
 * Intruder record: when the wrong pattern was drawn (date), the picture taken (path), the package
 * (name), and whether it has been seen (hidden).
 */
public class Photo {
    private Long id;
    private Boolean hidden;
    private Date date;
    private String path;
    private String name;

    /**
     * Leaves every field null; the caller fills them through the setters, and nothing here checks
     * that it does.
     */
    public Photo() {
    }

    public Photo(Long id, Boolean hidden, Date date, String path, String name) {
        this.id = id;
        this.hidden = hidden;
        this.date = date;
        this.path = path;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        // Keeps the caller's Date object itself, so changing that object later also changes this
        // record's date.
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
