/*
 * Lists folder contents for picking files. Each element must be both a FileItem and a
 * SelectableFileEntry. TYPE_FILE entries get a document icon and any other type a folder icon;
 * TYPE_FOLDER entries hide the checkbox, and a tap hands them to FileClickListener.onFileClick,
 * while other entries toggle their selection on tap. setItems sorts the list before showing it,
 * and selectAll touches only TYPE_FILE entries.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;
import android.view.View;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.entity.SelectableFileEntry;
import com.midaza.appvaultlocker.model.FileItem;

import java.util.Collections;
import java.util.List;

public class FolderListAdapter extends FileListAdapter {

    private FileClickListener itemListener;

    public FolderListAdapter(Context context, FileClickListener listener, List<?> items) {
        // The same object serves as the base class's SelectionListener and as itemListener for
        // folder taps.
        super(context, listener, items);
        this.itemListener = listener;
    }

    public interface FileClickListener extends SelectionListener {
        void onFileClick(FileItem item);
    }

    @Override
    protected void bindView(final View v, int position) {
        final FileItemHolder holder = (FileItemHolder) v.getTag();
        // The same element is read as a FileItem for icon and name and as a SelectableFileEntry
        // for selection. holder.item ends up as that element either way.
        holder.item = getItem(position);
        final FileItem fileItem = (FileItem) holder.item;

        final SelectableFileEntry fileEntry = (SelectableFileEntry) items.get(position);
        holder.item = fileEntry;

        // setContent
        if (fileItem.getType() == FileItem.TYPE_FILE) {
            holder.image.setImageResource(R.drawable.document);
        } else {
            holder.image.setImageResource(R.drawable.folder);
        }
        holder.nameView.setText(fileItem.getName());

        holder.checkBox.setChecked(fileEntry.getSelected());
        if (fileEntry.getType() == FileItem.TYPE_FOLDER) {
            holder.checkBox.setVisibility(View.GONE);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reads the holder from the row at click time, so a recycled row opens the
                    // entry it is bound to now.
                    FileItemHolder holder = (FileItemHolder) v.getTag();
                    itemListener.onFileClick((FileItem) holder.item);
                }
            });
        } else {
            // Visibility is set in both branches because a recycled row may come from a folder
            // with a hidden checkbox.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fileEntry.setSelected(!fileEntry.getSelected());
                    holder.checkBox.setChecked(fileEntry.getSelected());
                    updateSelectAllState();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setItems(List<?> items) {
        // Sorts the caller's own list in place, by the entries' natural order, before storing it,
        // so the caller sees the new order too.
        Collections.sort((List<SelectableFileEntry>) items);
        super.setItems(items);
    }


    @Override
    public void selectAll(boolean state) {
        for(Object o : items) {
            SelectableFileEntry entry = (SelectableFileEntry) o;
            // Entries of other types keep their selection. The listener still gets state even when
            // the list holds no files.
            if(entry.getType() == FileItem.TYPE_FILE) {
                ((GroupItemSelection) o).setSelected(state);
            }
        }
        this.listener.onSelectionChanged(state);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hide_file_preview;
    }
}
