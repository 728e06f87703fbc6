/*
 * Mutable holder for a directory entry's name, path and kind, with a setter for every field.
 */
package com.midaza.appvaultlocker.model;

/**
 * One entry of a listed directory: a folder or a file. TYPE_FOLDER is below TYPE_FILE, so sorting
 * by type puts folders first.
 */
public class FileItem {
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    private String name;
    private String path;
    /**
     * Meant to be TYPE_FOLDER or TYPE_FILE; the setter does not check the value.
     */
    private int type;

    /**
     * Leaves name and path null and type at 0, which is TYPE_FOLDER, until the setters run.
     */
    public FileItem() {
    }

    public FileItem(String name, String path, int type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
