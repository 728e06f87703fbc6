/*
 * Copies hidden-audio records into a subclass that the group adapter can mark selected and that
 * formats its size in megabytes. The flag exists only on the copy and starts false.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.AudioHide;
import com.midaza.appvaultlocker.settings.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectableMediaItem extends AudioHide implements GroupItemSelection {

    private boolean selected;

    /**
     * Duration is a String in this constructor while size and create date are Longs. fromEntity
     * passes every getter in the same position.
     */
    public SelectableMediaItem(Long id, Integer beyondGroupId, String title, String album, String artist, String originalPath, String displayName, String mimeType, String duration, String hiddenPath, Long size, Long createDate) {
        super(id, beyondGroupId, title, album, artist, originalPath, displayName, mimeType, duration, hiddenPath, size, createDate);
    }

    public static SelectableMediaItem fromEntity(AudioHide entity) {
        return new SelectableMediaItem(entity.getId(), entity.getBeyondGroupId(), entity.getTitle(), entity.getAlbum(), entity.getArtist(),
                entity.getOriginalPath(), entity.getDisplayName(), entity.getMimeType(), entity.getDuration(), entity.getHiddenPath(), entity.getSize(), entity.getCreateDate());
    }

    /**
     * The untyped list is cast unchecked to AudioHide, so a foreign element throws
     * ClassCastException while looping. Null returns an empty list.
     */
    public static List<SelectableMediaItem> fromEntities(List<?> entities) {
        List<SelectableMediaItem> result = new ArrayList<>();
        if (entities != null) {
            for (AudioHide entity : (List<AudioHide>) (List) entities) {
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
     * The Long size is widened to float and divided by 1024 twice, so 5,242,880 bytes gives 5.0
     * before formatting.
     */
    public String sizeLabel() {
        float size = getSize();
        return FormatUtils.formatDecimal(size / 1024.0f / 1024.0f) + "MB";
    }
}
