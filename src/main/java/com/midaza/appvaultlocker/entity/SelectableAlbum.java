/*
 * Copies hidden-file records into a subclass that adds a selection flag the group adapter can set
 * and read. The flag is held only in memory and starts false.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.FileHide;

import java.util.ArrayList;
import java.util.List;

public class SelectableAlbum extends FileHide implements GroupItemSelection {

    private boolean selected;

    public SelectableAlbum(Long id, Integer beyondGroupId, String name, String oldPathUrl, String newPathUrl, Long createDate) {
        super(id, beyondGroupId, name, oldPathUrl, newPathUrl, createDate);
    }

    public static SelectableAlbum fromEntity(FileHide entity) {
        return new SelectableAlbum(entity.getId(), entity.getBeyondGroupId(), entity.getName(), entity.getOldPathUrl(), entity.getNewPathUrl(), entity.getCreateDate());
    }

    /**
     * Takes an untyped list and casts it unchecked to FileHide, so an element of any other type
     * throws ClassCastException inside the loop. Null input gives an empty list, never null.
     */
    public static List<SelectableAlbum> fromEntities(List<?> entities) {
        List<SelectableAlbum> result = new ArrayList<>();
        if (entities != null) {
            for (FileHide entity : (List<FileHide>) (List) entities) {
                result.add(fromEntity(entity));
            }
        }
        return result;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean getSelected() {
        return selected;
    }
}
