/*
 * Copies audio file records into a subclass with an in-memory selection flag for the group adapter
 * and a size label in megabytes.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.model.AudioFileRecord;
import com.midaza.appvaultlocker.settings.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectableAppItem extends AudioFileRecord implements GroupItemSelection {

    private boolean selected;

    /**
     * Duration comes before size here, and fromEntity passes the getters in that order. Both are
     * longs, so swapping them compiles but mixes the values.
     */
    public SelectableAppItem(int id, String title, String album, String artist, String path, String displayName, String mimeType, long duration, long size) {
        super(id, title, album, artist, path, displayName, mimeType, duration, size);
    }

    public static SelectableAppItem fromEntity(AudioFileRecord entity) {
        return new SelectableAppItem(entity.getId(), entity.getTitle(),
                entity.getAlbum(), entity.getArtist(), entity.getPath(), entity.getDisplayName(), entity.getMimeType(), entity.getDuration(), entity.getSize());
    }

    public static List<SelectableAppItem> fromEntities(List<AudioFileRecord> entities) {
        List<SelectableAppItem> result = new ArrayList<>();
        if (entities != null) {
            for (AudioFileRecord entity : entities) {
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
     * Divides the byte count by 1024 twice in float, so 1,572,864 bytes becomes 1.5 before
     * FormatUtils.formatDecimal renders it, and "MB" is appended.
     */
    public String sizeLabel() {
        float size = getSize();
        return FormatUtils.formatDecimal(size / 1024.0f / 1024.0f) + "MB";
    }
}
