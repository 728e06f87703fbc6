/*
 * Copies document-group records (id, parent id, name, create date) into a subclass whose selection
 * flag lets the group adapter mark them. The flag lives only in this object and starts false.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.DocumentGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectableContact extends DocumentGroup implements GroupItemSelection {

    private boolean selected;

    public SelectableContact(Long id, Integer parentId, String name, Long createDate) {
        super(id, parentId, name, createDate);
    }

    public static SelectableContact fromEntity(DocumentGroup entity) {
        return new SelectableContact(entity.getId(), entity.getParentId(), entity.getName(), entity.getCreateDate());
    }

    /**
     * The list is cast unchecked to DocumentGroup, so a non-matching element fails with
     * ClassCastException during iteration. Null yields an empty list.
     */
    public static List<SelectableContact> fromEntities(List<?> entities) {
        List<SelectableContact> result = new ArrayList<>();
        if (entities != null) {
            for (DocumentGroup entity : (List<DocumentGroup>) (List) entities) {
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
