/*
 * Grid adapter that fills HideGroupAdapter's rows for pictures. It wraps the raw group and picture
 * lists into selectable entries, builds square cells, and binds each cell as a folder icon for a
 * group or as a thumbnail loaded in the background for a picture. Positions run over groups first
 * and pictures after, so a picture's index in items is its position minus groups.size(). Outside
 * selection mode, a tap on a picture starts PreviewImageActivity; every other tap goes to the base
 * class. Decoded bitmaps live only in the shared loader's memory cache, which release() empties.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.data.ImageHide;
import com.midaza.appvaultlocker.data.PhotoGroup;
import com.midaza.appvaultlocker.entity.ExternalImageHide;
import com.midaza.appvaultlocker.entity.SelectableNote;
import com.midaza.appvaultlocker.vault.PreviewImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Square grid cells of the picture vault: picture groups, then hidden pictures. A tap on a picture
 * outside selection mode opens it in PreviewImageActivity.
 */
public class ImageHideAdapter extends HideGroupAdapter {

    /**
     * Built once from itemWidth so every cell is the same square, e.g. 240 by 240 pixels for an
     * itemWidth of 240.
     */
    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * The process-wide loader instance, shared with every other screen that calls getInstance().
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Loading, empty-URI and failed cells all show the gallery drawable; bitmaps are cached in
     * memory but never written to the disk cache.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.gallery)
            .showImageForEmptyUri(R.drawable.gallery)
            .showImageOnFail(R.drawable.gallery)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .build();

    public ImageHideAdapter(Context context, HideItemsAdapterListener listener, int itemWidth) {
        super(context, listener);
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<? extends GroupItemSelection> wrapGroups(List<?> groups) {
        // groups must hold PhotoGroup elements; the cast is unchecked, so another element type
        // fails only where an element is later used.
        return SelectableNote.fromEntities((List<PhotoGroup>) groups);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<? extends GroupItemSelection> wrapItems(List<?> items) {
        // Same rule as wrapGroups, with ImageHide elements.
        return ExternalImageHide.fromEntities((List<ImageHide>) items);
    }

    @Override
    protected String getGroupName(GroupItemSelection group) {
        return ((SelectableNote) group).getName();
    }

    @Override
    protected View newView(ViewGroup parent) {
        // Inflated without a parent, so the root's layout size from the XML is dropped; the square
        // params set below take its place.
        View view = inflater.inflate(R.layout.item_hide_file_pic, null);
        RowHolder holder = new RowHolder();
        holder.image = (ImageView) view.findViewById(R.id.img_pre_preview);
        holder.nameView = (TextView) view.findViewById(R.id.pre_preView_txt);
        holder.checkIcon = view.findViewById(R.id.item_file_ok);
        view.setTag(holder);
        view.setLayoutParams(itemLayoutParams);
        return view;
    }

    @Override
    protected void bindGroup(RowHolder holder, GroupItemSelection group) {
        holder.image.setImageResource(R.drawable.folder);
        holder.nameView.setText(getGroupName(group));
        // Made visible again because bindItem hides the name, and this cell may have shown a
        // picture before.
        holder.nameView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindItem(RowHolder holder, GroupItemSelection item) {
        holder.nameView.setVisibility(View.GONE);
        // Cleared first so a recycled cell does not show the previous picture while loading.
        holder.image.setImageBitmap(null);
        imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(((ExternalImageHide) item).getNewPathUrl()), holder.image, displayOptions);
    }

    /**
     * A selected cell shows the check icon.
     */
    @Override
    protected void bindSelection(RowHolder holder, GroupItemSelection entry) {
        holder.checkIcon.setVisibility(entry.getSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Outside selection mode a picture opens the pager over all pictures of this level, at its
     * own page.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onEntryClick(int position) {
        // Group taps, and any tap during selection mode, keep the base class's handling.
        if (selectionMode || isGroup(position)) {
            super.onEntryClick(position);
            return;
        }
        Intent intent = new Intent(context, PreviewImageActivity.class);
        // The extra needs an ArrayList, so items is copied into one; the cast assumes wrapItems
        // built the list.
        intent.putParcelableArrayListExtra("list", new ArrayList<>((List<ExternalImageHide>) items));
        // Page index among pictures only: with 3 groups, position 5 opens page 2.
        intent.putExtra("id", position - groups.size());
        context.startActivity(intent);
    }

    @Override
    public void release() {
        super.release();
        // Because the loader is shared, this empties the memory cache for every user of it, not
        // only for this grid.
        imageLoader.clearMemoryCache();
    }
}
