/*
 * Adapter that draws one row per intruder record from the public list and reuses rows the list
 * passes back. Each row gets the record's date, formatted in the default locale's date-time style,
 * and its photo, loaded from the file path through the shared image loader; a record without a
 * path hides the image instead.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.data.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.text.DateFormat;
import java.util.List;

/**
 * Rows of the intruder log: when each record was made and, when one was taken, its photo.
 */
public class IntruderLogAdapter extends BaseAdapter {

	/**
	 * The records shown; a caller may swap the list and then call notifyDataSetChanged().
	 */
	public List<Photo> intruders;
	private LayoutInflater inflater;
	/**
	 * Medium date and time style of the default locale, fixed when the adapter is built.
	 */
	private DateFormat dateFormat = DateFormat.getDateTimeInstance();

	public IntruderLogAdapter(List<Photo> intruders, Context context) {
		this.intruders = intruders;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return intruders.size();
	}

	@Override
	public Object getItem(int position) {
		return intruders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself, so ids are not stable when the list is swapped or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching, so the row keeps its XML layout params.
			convertView = inflater.inflate(R.layout.item_intruder, parent, false);
		}
		Photo intruder = intruders.get(position);
		TextView dateText = (TextView) convertView.findViewById(R.id.intruder_date);
		ImageView photoImage = (ImageView) convertView.findViewById(R.id.intruder_photo);
		// A null date shows as empty text rather than a stale date left on a recycled row.
		dateText.setText(intruder.getDate() == null ? "" : dateFormat.format(intruder.getDate()));
		// A recycled row may still show another record's photo, so it is cleared first.
		photoImage.setImageDrawable(null);
		if (intruder.getPath() != null) {
			photoImage.setVisibility(View.VISIBLE);
			// No display options are passed, so the loader's default options apply.
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(intruder.getPath()), photoImage);
		} else {
			photoImage.setVisibility(View.GONE);
		}
		return convertView;
	}
}
