/*
 * Row adapter for the video vault that wraps group and video lists into selectable entries. It
 * binds each video with a fixed video icon, its display name and a size label. It overrides
 * neither newView nor bindGroup, so HideGroupAdapter builds the rows and draws the groups.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.data.HiddenFileRecord;
import com.midaza.appvaultlocker.entity.SelectableContact;
import com.midaza.appvaultlocker.entity.SelectableVideo;

import java.util.List;

/**
 * Rows of the video vault: video groups, then hidden videos with name and size.
 */
public class VideoHideAdapter extends HideGroupAdapter {

    public VideoHideAdapter(Context context, HideItemsAdapterListener listener) {
        super(context, listener);
    }

    @Override
    protected List<? extends GroupItemSelection> wrapGroups(List<?> groups) {
        return SelectableContact.fromEntities(groups);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<? extends GroupItemSelection> wrapItems(List<?> items) {
        // items must hold HiddenFileRecord elements; the cast is unchecked.
        return SelectableVideo.fromEntities((List<HiddenFileRecord>) items);
    }

    @Override
    protected String getGroupName(GroupItemSelection group) {
        return ((SelectableContact) group).getName();
    }

    @Override
    protected void bindItem(RowHolder holder, GroupItemSelection item) {
        SelectableVideo video = (SelectableVideo) item;
        // The icon is the same drawable for every video; no thumbnail is loaded.
        holder.image.setImageResource(R.drawable.video);
        holder.nameView.setText(video.getDisplayName());
        holder.detailView.setText(video.sizeLabel());
    }
}
