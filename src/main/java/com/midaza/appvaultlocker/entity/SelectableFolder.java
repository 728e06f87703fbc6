/*
 * Copies audio-group records into a subclass with an in-memory selection flag the group adapter
 * toggles. Each copy starts unselected because fromEntity passes only the four stored fields.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.AudioGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectableFolder extends AudioGroup implements GroupItemSelection {

    private boolean selected;

    public SelectableFolder(Long id, Integer parentId, String name, Long createDate) {
        super(id, parentId, name, createDate);
    }

    public static SelectableFolder fromEntity(AudioGroup entity) {
        return new SelectableFolder(entity.getId(), entity.getParentId(), entity.getName(), entity.getCreateDate());
    }

    /**
     * Accepts any list and casts it unchecked to AudioGroup, so a mismatched element throws
     * ClassCastException in the loop. Null input returns an empty list.
     */
    public static List<SelectableFolder> fromEntities(List<?> entities) {
        List<SelectableFolder> result = new ArrayList<>();
        if (entities != null) {
            for (AudioGroup entity : (List<AudioGroup>) (List) entities) {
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
