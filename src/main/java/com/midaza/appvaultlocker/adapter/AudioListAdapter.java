/*
 * Shows audio entries as selectable rows on top of FileListAdapter. Each element must be a
 * SelectableAppItem and is shown with a fixed audio icon, its display name and sizeLabel.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;
import android.view.View;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.entity.SelectableAppItem;

import java.util.List;

public class AudioListAdapter extends FileListAdapter {
    public AudioListAdapter(Context context, SelectionListener listener, List<?> items) {
        super(context, listener, items);
    }

    @Override
    protected void bindView(View v, int position) {
        final FileItemHolder holder = (FileItemHolder) v.getTag();
        final SelectableAppItem item = (SelectableAppItem) items.get(position);
        holder.item = item;

        // Clears any bitmap a recycled row still holds before the fixed icon is set.
        holder.image.setImageBitmap(null);
        holder.image.setImageResource(R.drawable.audio);
        holder.nameView.setText(item.getDisplayName());
        holder.detailView.setText(item.sizeLabel());
        holder.checkBox.setChecked(item.getSelected());

        // A tap flips the item's own selection, mirrors it in the checkbox, then reports through
        // updateSelectAllState. A new listener on each bind keeps the recycled row tied to its
        // current item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item.setSelected(!item.getSelected());
                holder.checkBox.setChecked(item.getSelected());
                updateSelectAllState();
            }
        });
    }
}
