/*
 * Copies image item records into a subclass carrying a selection flag for the group adapter.
 * Copies are made field by field, and the flag belongs to the copy and starts false.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectableDocument extends ImageItem implements GroupItemSelection {

    private boolean selected;

    public SelectableDocument(int id, String title, String displayName, String mimeType, String path, long size) {
        super(id, title, displayName, mimeType, path, size);
    }

    public static SelectableDocument fromEntity(ImageItem entity) {
        return new SelectableDocument(entity.getId(),
                entity.getTitle(), entity.getDisplayName(), entity.getMimeType(), entity.getPath(), entity.getSize());
    }

    /**
     * Builds one wrapper per element in the same order. A null list returns an empty list, and a
     * null element fails in fromEntity when its getters are called.
     */
    public static List<SelectableDocument> fromEntities(List<ImageItem> entities) {
        List<SelectableDocument> result = new ArrayList<>();
        if (entities != null) {
            for (ImageItem entity : entities) {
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
