/*
 * Shows one level of a vault as one flat list: positions 0 to groups.size()-1 are groups and the
 * rest are items, and getItem, isGroup and getView all rely on that split. setData replaces both
 * lists through the subclass wrap hooks and records the level id. Subclasses supply only the
 * wrapping, group names and item binding. Selection lives on the wrapped entries, and most changes
 * report through setButtonsEnabled whether anything is selected; selectGroup leaves that to its
 * caller. The listener must be non-null, since it is called without a check.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the vault screens. It lists the groups of one level, then the hidden items of
 * that level, each wrapped in a selectable copy. A long press starts selection mode; in selection
 * mode a tap toggles the entry, outside it a tap on a group opens that group.
 */
public abstract class HideGroupAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected HideItemsAdapterListener listener;
    protected List<? extends GroupItemSelection> groups = new ArrayList<>();
    protected List<? extends GroupItemSelection> items = new ArrayList<>();
    protected boolean selectionMode = false;
    // -1 is the root level of every vault list.
    private int currentGroupId = -1;

    public HideGroupAdapter(Context context, HideItemsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Wraps the group records of one level in their selectable copies.
     */
    protected abstract List<? extends GroupItemSelection> wrapGroups(List<?> groups);

    /**
     * Wraps the hidden records of one level in their selectable copies.
     */
    protected abstract List<? extends GroupItemSelection> wrapItems(List<?> items);

    protected abstract String getGroupName(GroupItemSelection group);

    protected abstract void bindItem(RowHolder holder, GroupItemSelection item);

    /**
     * Shows the given groups and items of the group groupId. Every entry starts unselected.
     */
    public void setData(List<?> groups, List<?> items, int groupId) {
        // Both lists are replaced before notifyDataSetChanged, so the list never pairs a new group
        // list with old items.
        this.groups = wrapGroups(groups);
        this.items = wrapItems(items);
        this.currentGroupId = groupId;
        notifyDataSetChanged();
    }

    public int getCurrentGroupId() {
        return currentGroupId;
    }

    public boolean isRootLevel() {
        return currentGroupId == -1;
    }

    /**
     * Leaving selection mode clears the selection, so delete and restore are reported disabled.
     */
    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        if (!enabled) {
            for (int i = 0; i < getCount(); i++) {
                ((GroupItemSelection) getItem(i)).setSelected(false);
            }
            // Reported false directly, since the loop has just cleared every entry.
            listener.setButtonsEnabled(false);
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean selected) {
        for (int i = 0; i < getCount(); i++) {
            ((GroupItemSelection) getItem(i)).setSelected(selected);
        }
        notifyDataSetChanged();
        // This reports after the refresh. With an empty list, selectAll(true) reports false
        // because nothing could be selected.
        listener.setButtonsEnabled(hasSelection());
    }

    public void selectGroup(GroupItemSelection entry) {
        // The buttons are not updated here, so the caller must report to the listener if needed.
        entry.setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * The selected hidden items; selected groups are not part of it.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        // Only items are walked, never groups. The cast to T is unchecked, so a wrong T fails with
        // ClassCastException only when the caller reads an element.
        for (GroupItemSelection item : items) {
            if (item.getSelected()) {
                selected.add((T) item);
            }
        }
        return selected;
    }

    /**
     * Drops the entries shown until the next setData.
     */
    public void release() {
        // The level id is kept, so isRootLevel answers as it did before the release.
        groups = new ArrayList<>();
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    protected boolean hasSelection() {
        // Stops at the first selected entry, and groups count too.
        for (int i = 0; i < getCount(); i++) {
            if (((GroupItemSelection) getItem(i)).getSelected()) {
                return true;
            }
        }
        return false;
    }

    protected boolean isGroup(int position) {
        // Example: with 2 groups and 3 items, positions 0 and 1 are groups and positions 2 to 4
        // are items.
        return position < groups.size();
    }

    /**
     * Inflates a list row and tags it with its holder.
     */
    protected View newView(ViewGroup parent) {
        // Inflated against the parent without attaching, so the row keeps its layout params. The
        // holder caches the four looked-up views for reuse.
        View view = inflater.inflate(R.layout.item_hide_file, parent, false);
        RowHolder holder = new RowHolder();
        holder.image = (ImageView) view.findViewById(R.id.img_pre_preview);
        holder.nameView = (TextView) view.findViewById(R.id.pre_preView_txt);
        holder.detailView = (TextView) view.findViewById(R.id.tv_detail);
        holder.checkBox = (CheckBox) view.findViewById(R.id.item_file_checkbox);
        view.setTag(holder);
        return view;
    }

    protected void bindGroup(RowHolder holder, GroupItemSelection group) {
        holder.image.setImageResource(R.drawable.folder);
        holder.nameView.setText(getGroupName(group));
        // The detail is cleared because a recycled row may still show an item's detail.
        holder.detailView.setText("");
    }

    /**
     * The checkbox shows only in selection mode.
     */
    protected void bindSelection(RowHolder holder, GroupItemSelection entry) {
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The checked state is set even while the box is hidden, so no stale state shows when
        // selection mode turns on.
        holder.checkBox.setChecked(entry.getSelected());
    }

    protected void onEntryClick(int position) {
        GroupItemSelection entry = (GroupItemSelection) getItem(position);
        if (selectionMode) {
            // Example: tapping the last selected entry unselects it, and the buttons are then
            // reported disabled.
            entry.setSelected(!entry.getSelected());
            notifyDataSetChanged();
            listener.setButtonsEnabled(hasSelection());
        } else if (isGroup(position)) {
            listener.onGroupSelected(entry);
        }
    }

    @Override
    public int getCount() {
        return groups.size() + items.size();
    }

    @Override
    public Object getItem(int position) {
        return isGroup(position) ? groups.get(position) : items.get(position - groups.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = newView(parent);
        }
        // With one view type, convertView is always a row made earlier by newView, so its tag is a
        // RowHolder.
        RowHolder holder = (RowHolder) view.getTag();
        final GroupItemSelection entry = (GroupItemSelection) getItem(position);
        if (isGroup(position)) {
            bindGroup(holder, entry);
        } else {
            bindItem(holder, entry);
        }
        bindSelection(holder, entry);
        // Listeners are set on each bind because a recycled view now stands for a new position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntryClick(position);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In selection mode a long press falls through to the tap.
                if (selectionMode) {
                    return false;
                }
                // Starting selection is left to the listener, which receives the pressed entry and
                // can then call setSelectionMode and selectGroup.
                listener.onSelectionStart(entry);
                return true;
            }
        });
        return view;
    }

    /**
     * Kept on each row view through setTag, so findViewById runs only when the row is first
     * inflated.
     */
    protected class RowHolder {
        ImageView image;
        TextView nameView;
        TextView detailView;
        CheckBox checkBox;
        View checkIcon;
    }

    /**
     * An entry of a vault list that can be selected.
     */
    public interface GroupItemSelection {
        void setSelected(boolean selected);

        boolean getSelected();
    }

    public interface HideItemsAdapterListener {
        void onSelectionStart(GroupItemSelection entry);

        void setButtonsEnabled(boolean enabled);

        /**
         * A group was tapped outside selection mode.
         */
        void onGroupSelected(Object group);
    }
}
