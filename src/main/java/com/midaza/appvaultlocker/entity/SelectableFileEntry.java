package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.model.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * FileItem copy that is selectable and sortable. Its natural order puts folders first, then sorts
 * by name ignoring case.
 */
public class SelectableFileEntry extends FileItem implements GroupItemSelection, Comparable {
    private boolean selected;

    public SelectableFileEntry(String name, String path, int type) {
        super(name, path, type);
    }

    public static SelectableFileEntry fromEntity(FileItem entity) {
        return new SelectableFileEntry(entity.getName(),
                entity.getPath(), entity.getType());
    }

    public static List<SelectableFileEntry> fromEntities(List<FileItem> entities) {
        List<SelectableFileEntry> result = new ArrayList<>();
        if (entities != null) {
            for (FileItem entity : entities) {
                // Skip hidden entries (names starting with a dot)
                if (entity.getName().charAt(0) != '.') {
                    result.add(fromEntity(entity));
                }
            }
        }
        return result;
    }

    /**
     * Type decides first, so a folder named "b" sorts before a file named "a". Names are compared
     * only when the types match.
     */
    public int compareEntries(SelectableFileEntry other) {
        if (getType() == other.getType()) {
            return getName().compareToIgnoreCase(other.getName());
        }
        return getType() > other.getType() ? 1 : -1;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean getSelected() {
        return selected;
    }

    @Override
    public int compareTo(Object o) {
        // Passing anything other than a SelectableFileEntry throws ClassCastException.
        return this.compareEntries((SelectableFileEntry) o);
    }
}
