/*
 * Copies video-group records into a subclass whose selection flag the group adapter sets and
 * reads. The four stored fields are copied and the flag starts false.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.VideoGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectableTag extends VideoGroup implements GroupItemSelection {

    private boolean selected;


    public SelectableTag(Long id, Integer parentId, String name, Long createDate) {
        super(id, parentId, name, createDate);
    }

    public static SelectableTag fromEntity(VideoGroup entity) {
        return new SelectableTag(entity.getId(), entity.getParentId(), entity.getName(), entity.getCreateDate());
    }

    /**
     * Casts the untyped list unchecked to VideoGroup, so an element of another type throws
     * ClassCastException inside the loop. Null input yields an empty list.
     */
    public static List<SelectableTag> fromEntities(List<?> entities) {
        List<SelectableTag> result = new ArrayList<>();
        if (entities != null) {
            for (VideoGroup entity : (List<VideoGroup>) (List) entities) {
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
