/*
 * List adapter that shows videos with a thumbnail, display name, size label and checkbox. bindView
 * fills a recycled row for one SelectableSong, and tapping the row toggles the item's selection
 * and refreshes the select-all state.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.entity.SelectableSong;
import com.midaza.appvaultlocker.service.VideoHideService;
import com.midaza.appvaultlocker.util.BitmapFilter;

import java.util.List;

public class VideoAdapter extends FileListAdapter {
   
	public VideoAdapter(Context context, FileListAdapter.SelectionListener listener, List<?> items) {
		super(context, listener, items);
	}

	@Override	
    protected void bindView(View view, int pos) {
        FileItemHolder holder = (FileItemHolder) view.getTag();
        final SelectableSong playable = (SelectableSong) items.get(pos);
        holder.item = playable;
        holder.image.setImageBitmap(null);
        // A 96×96 micro thumbnail is built on the calling thread each time a row is bound; if none
        // can be made, the video icon is shown instead.
        Bitmap bitmap = VideoHideService.createVideoThumbnail(playable.getPath(), 96, 96, MediaStore.Video.Thumbnails.MICRO_KIND);
        if(bitmap != null) {
        	bitmap = BitmapFilter.apply(bitmap);
        	holder.image.setImageBitmap(bitmap);
        } else {
        	holder.image.setImageResource(R.drawable.video);
        }
        holder.nameView.setText(playable.getDisplayName());
        holder.detailView.setText(playable.sizeLabel());
        // The checkbox only mirrors the item's selection; the row click below is what changes it.
        holder.checkBox.setChecked(playable.getSelected());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// The listener captures this position's item, so a tap toggles that item and then
    			// updates the checkbox to match.
    			playable.setSelected(!playable.getSelected());
    			holder.checkBox.setChecked(playable.getSelected());
    			updateSelectAllState();
    		}
    	});
    }
}
