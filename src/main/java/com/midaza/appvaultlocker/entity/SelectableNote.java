/*
 * Copies photo-group records into a subclass holding a selection flag for the group adapter. Only
 * id, parent id, name and create date are carried over, and the flag starts false.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.PhotoGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectableNote extends PhotoGroup implements GroupItemSelection {

    private boolean selected;


    public SelectableNote(Long id, Integer parentId, String name, Long createDate) {
        super(id, parentId, name, createDate);
    }

    public static SelectableNote fromEntity(PhotoGroup entity) {
        return new SelectableNote(entity.getId(), entity.getParentId(), entity.getName(), entity.getCreateDate());
    }

    /**
     * Makes one copy per element in input order. A null list gives an empty list instead of null,
     * so callers need not null-check the result.
     */
    public static List<SelectableNote> fromEntities(List<PhotoGroup> entities) {
        List<SelectableNote> result = new ArrayList<>();
        if (entities != null) {
            for (PhotoGroup entity : entities) {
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
