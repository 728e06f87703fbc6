/*
 * Fills the HideGroupAdapter hooks for files: groups are wrapped as SelectableTag and items as
 * SelectableAlbum. Each item row shows the document icon, the file name and the path the file had
 * before hiding. The casts in getGroupName and bindItem hold because wrapGroups and wrapItems
 * built the lists.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.entity.SelectableAlbum;
import com.midaza.appvaultlocker.entity.SelectableTag;

import java.util.List;

/**
 * Rows of the file vault: file groups, then hidden files with their name and original path.
 */
public class FileHideAdapter extends HideGroupAdapter {

    public FileHideAdapter(Context context, HideItemsAdapterListener listener) {
        super(context, listener);
    }

    @Override
    protected List<? extends GroupItemSelection> wrapGroups(List<?> groups) {
        return SelectableTag.fromEntities(groups);
    }

    @Override
    protected List<? extends GroupItemSelection> wrapItems(List<?> items) {
        return SelectableAlbum.fromEntities(items);
    }

    @Override
    protected String getGroupName(GroupItemSelection group) {
        return ((SelectableTag) group).getName();
    }

    @Override
    protected void bindItem(RowHolder holder, GroupItemSelection item) {
        SelectableAlbum file = (SelectableAlbum) item;
        holder.image.setImageResource(R.drawable.document);
        holder.nameView.setText(file.getName());
        // getOldPathUrl is shown as stored, with no shortening.
        holder.detailView.setText(file.getOldPathUrl());
    }
}
