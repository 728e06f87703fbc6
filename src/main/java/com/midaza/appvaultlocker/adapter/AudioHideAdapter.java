/*
 * Fills the HideGroupAdapter hooks for audio: groups are wrapped as SelectableFolder and items as
 * SelectableMediaItem. Each item row shows the audio icon, the display name and the size label.
 * The casts in getGroupName and bindItem hold because these wrap methods built the lists.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.entity.SelectableFolder;
import com.midaza.appvaultlocker.entity.SelectableMediaItem;

import java.util.List;

/**
 * Rows of the audio vault: audio groups, then hidden audio with name and size.
 */
public class AudioHideAdapter extends HideGroupAdapter {

    public AudioHideAdapter(Context context, HideItemsAdapterListener listener) {
        super(context, listener);
    }

    @Override
    protected List<? extends GroupItemSelection> wrapGroups(List<?> groups) {
        // fromEntities receives the raw list passed to setData, so callers must pass the records
        // it expects.
        return SelectableFolder.fromEntities(groups);
    }

    @Override
    protected List<? extends GroupItemSelection> wrapItems(List<?> items) {
        return SelectableMediaItem.fromEntities(items);
    }

    @Override
    protected String getGroupName(GroupItemSelection group) {
        return ((SelectableFolder) group).getName();
    }

    @Override
    protected void bindItem(RowHolder holder, GroupItemSelection item) {
        SelectableMediaItem audio = (SelectableMediaItem) item;
        holder.image.setImageResource(R.drawable.audio);
        holder.nameView.setText(audio.getDisplayName());
        holder.detailView.setText(audio.sizeLabel());
    }
}
