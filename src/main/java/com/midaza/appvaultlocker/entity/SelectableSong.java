/*
 * Copies video selection records into a subclass with a selection flag for the group adapter and a
 * megabyte size label. The flag belongs to the copy and starts false.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.model.VideoSelection;
import com.midaza.appvaultlocker.settings.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectableSong extends VideoSelection implements GroupItemSelection {

    private boolean selected;

    /**
     * Takes size before duration, the reverse of SelectableAppItem. fromEntity passes them in this
     * order.
     */
    public SelectableSong(int id, String title, String album, String artist, String displayName, String mimeType, String path, long size, long duration) {
        super(id, title, album, artist, displayName, mimeType, path, size, duration);
    }

    public static SelectableSong fromEntity(VideoSelection entity) {
        return new SelectableSong(entity.getId(), entity.getTitle(),
                entity.getAlbum(), entity.getArtist(), entity.getDisplayName(), entity.getMimeType(), entity.getPath(), entity.getSize(), entity.getDuration());
    }

    /**
     * Builds one wrapper per element in order; null input returns an empty list, never null.
     */
    public static List<SelectableSong> fromEntities(List<VideoSelection> entities) {
        List<SelectableSong> result = new ArrayList<>();
        if (entities != null) {
            for (VideoSelection entity : entities) {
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

    /**
     * Divides the size in float by 1024 twice, so 10,485,760 bytes becomes 10.0 and 3,670,016
     * bytes becomes 3.5 before FormatUtils.formatDecimal and the "MB" suffix.
     */
    public String sizeLabel() {
        float size = getSize();
        return FormatUtils.formatDecimal(size / 1024.0f / 1024.0f) + "MB";
    }
}
