/*
 * Copies hidden-file records into a subclass that the group adapter can mark selected and that
 * labels its size in whole megabytes. The flag lives only on the copy and starts false.
 */
package com.midaza.appvaultlocker.entity;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.HiddenFileRecord;

import java.util.ArrayList;
import java.util.List;

public class SelectableVideo extends HiddenFileRecord implements GroupItemSelection {

    private boolean selected;

    public SelectableVideo(Long id, Integer beyondGroupId, String title, String album, String artist, String originalPath, String displayName, String mimeType, Long duration, String hiddenPath, Long size, Long createDate) {
        super(id, beyondGroupId, title, album, artist, originalPath, displayName, mimeType, duration, hiddenPath, size, createDate);
    }

    public static SelectableVideo fromEntity(HiddenFileRecord entity) {
        return new SelectableVideo(entity.getId(), entity.getBeyondGroupId(), entity.getTitle(), entity.getAlbum(), entity.getArtist(), entity.getOriginalPath(), entity.getDisplayName(), entity.getMimeType(), entity.getDuration(), entity.getHiddenPath(), entity.getSize(), entity.getCreateDate());
    }

    /**
     * Makes one wrapper per element, in input order. A null list gives back an empty list.
     */
    public static List<SelectableVideo> fromEntities(List<HiddenFileRecord> entities) {
        List<SelectableVideo> result = new ArrayList<>();
        if (entities != null) {
            for (HiddenFileRecord entity : entities) {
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
     * Uses long division, unlike the float-based labels, so the result is truncated: 1,572,864
     * bytes gives 1MB, and anything under 1,048,576 bytes gives 0MB.
     */
    public String sizeLabel() {
        long size = getSize();
        long sizeMb = size / 1024 / 1024;
        return sizeMb + "MB";
    }
}
