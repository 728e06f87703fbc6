/*
 * Shared base for the selectable file lists. getView inflates a row from getItemLayoutId only when
 * no view is recycled, stores its child views in a FileItemHolder tag, and hands every bind to the
 * subclass's bindView. Selection state lives on the items themselves; selectAll,
 * updateSelectAllState and getCheckedItems walk the whole list to set or read it. The
 * SelectionListener hears each change as a single boolean.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for selectable file rows. Subclasses bind each row in bindView and may swap the row
 * layout through getItemLayoutId. Every item must be a GroupItemSelection, since the selection methods
 * cast each element.
 */
public abstract class FileListAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference, not copied; setItems swaps it. getCount and getItem accept null, but the
     * selection methods iterate it, so they need it non-null.
     */
    protected List<?> items;
    protected LayoutInflater inflater;
    protected SelectionListener listener;

    public FileListAdapter(Context context, SelectionListener listener, List<?> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;

        inflater = LayoutInflater.from(this.context);
    }

    protected abstract void bindView(View convertView, int position);

    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void onRefresh() {

    }

    /**
     * Sets every item to state and passes state itself to the listener, then redraws so the
     * checkboxes follow.
     */
    public void selectAll(boolean state) {
        for(GroupItemSelection item: (List<GroupItemSelection>)items) {
            item.setSelected(state);
        }
        this.listener.onSelectionChanged(state);
        notifyDataSetChanged();
    }

    /**
     * Reports true as soon as one item is selected, and false only when none is, so the flag means
     * any selected, not all selected. Example: 1 of 10 selected reports true.
     */
    protected void updateSelectAllState() {
        boolean selectAllState = false;
        for(Object o : items) {
            GroupItemSelection item = (GroupItemSelection) o;
            if(item.getSelected()) {
                selectAllState = true;
                break;
            }
        }
        this.listener.onSelectionChanged(selectAllState);
    }

    /**
     * Returns a new list in the adapter's order. With nothing selected it returns an empty list,
     * not null.
     */
    public List<?> getCheckedItems() {
        List<Object> selected = new ArrayList<>();
        for(Object o : items) {
            GroupItemSelection item = (GroupItemSelection) o;
            if(item.getSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    protected int getItemLayoutId() {
        return R.layout.item_hide_file;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View itemView = convertView;
        if(itemView == null) {
            // Child lookups run only for a newly inflated row. bindView must set every child,
            // because a recycled row may still show a previous item.
            itemView = inflater.inflate(getItemLayoutId(), null);
            FileItemHolder holder = new FileItemHolder();
            holder.image = (ImageView) itemView.findViewById(R.id.img_pre_preview);
            holder.nameView = (TextView) itemView.findViewById(R.id.pre_preView_txt);
            holder.detailView = (TextView) itemView.findViewById(R.id.tv_detail);
            holder.itemLayout = itemView.findViewById(R.id.file_hide_layout_item);
            holder.checkBox = (CheckBox) itemView.findViewById(R.id.item_file_checkbox);

            itemView.setTag(holder);
        }

        bindView(itemView, i);
        return itemView;
    }

    class FileItemHolder {
        ImageView image;
        TextView nameView;
        TextView detailView;
        View itemLayout;
        CheckBox checkBox;

        /**
         * The element bound to this row, set by bindView so that click handlers can read it at
         * click time.
         */
        Object item;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean checkedState);
    }
}
