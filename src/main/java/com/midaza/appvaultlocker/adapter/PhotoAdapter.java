/*
 * Grid adapter that shows image files as square thumbnails with a selection mark. getView inflates
 * a cell only when none is recycled, caches its views in a ViewHolder and fixes its size, and then
 * bindView fills it for the given position. Thumbnails are loaded from the file path through
 * Universal Image Loader with a gallery placeholder, and tapping a cell toggles its document's
 * selection and refreshes the select-all state. onRefresh clears the loader's memory cache and
 * drops this adapter's reference to it.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.entity.SelectableDocument;

import java.util.List;

public class PhotoAdapter extends FileListAdapter {
   
	/**
	 * One params object, itemWidth by itemWidth, shared by every cell so all thumbnails are
	 * square.
	 */
	private AbsListView.LayoutParams itemLayoutParams;
    protected ImageLoader imageLoader = ImageLoader.getInstance();   
	/**
	 * Shows the gallery drawable while loading, for an empty path and on failure, and caches
	 * results in memory and on disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gallery)
		.showImageForEmptyUri(R.drawable.gallery)
		.showImageOnFail(R.drawable.gallery)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();

	
	public PhotoAdapter(Context context, FileListAdapter.SelectionListener listener, List<?> items, int itemWidth) {
		super(context, listener, items);		
		itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
	}	
	
	@Override
    protected void bindView(View view, int pos) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Clears the previous bitmap so a recycled cell does not show another item's image while
        // the new one loads.
        holder.previewImage.setImageBitmap(null);
        final SelectableDocument document = (SelectableDocument) getItem(pos);
        holder.item = document;
        holder.checkIcon.setVisibility(document.getSelected()?View.VISIBLE:View.GONE);
		// The plain path is wrapped in the loader's file scheme so it is read from local storage.
		imageLoader.displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(document.getPath()), holder.previewImage, displayOptions);  
        holder.picLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this position's document, so a tap toggles that item even
				// after the view is recycled and rebound.
				document.setSelected(!document.getSelected());
				holder.checkIcon.setVisibility(document.getSelected()?View.VISIBLE:View.GONE);
				updateSelectAllState();
			}
		});
       
    }


	@Override
	public void onRefresh() {
		// The null check makes a second call do nothing.
		if(imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {			
			convertView = inflater.inflate(R.layout.item_hide_file_pic, null);
			ViewHolder holder = new ViewHolder();
			holder.checkIcon = convertView.findViewById(R.id.item_file_ok);
			holder.previewImage = (ImageView) convertView.findViewById(R.id.img_pre_preview);
			holder.picLayout = convertView.findViewById(R.id.item_file_pic);
			convertView.setTag(holder);
			convertView.setLayoutParams(itemLayoutParams);
		}
		bindView(convertView, position);
		return convertView;
	}
	
	/**
	 * Filled once per inflated cell and stored as its tag, so rebinding skips repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		View checkIcon;
		ImageView previewImage;
		View picLayout;
		Object item;
	}
}
