/*
 * Mutable holder for a group's id, parent id, name and creation time, with a getter and setter for
 * each and no logic of its own.
 */
package com.midaza.appvaultlocker.data;

/**
 * Group (folder) of hidden videos. Groups nest through parentId; -1 is the root.
 */
public class DocumentGroup {
    private Long id;
    /**
     * parentId is an Integer while id is a Long, so a parent reference holds only ids up to
     * 2147483647.
     */
    private Integer parentId;
    private String name;
    private Long createDate;

    public DocumentGroup(Long id, Integer parentId, String name, Long createDate) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.createDate = createDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
