/*
 * Image version of the hidden-items screen, shown as a grid. setupLayout inflates the grouped
 * layout, binds views and measures the grid to get an item width. setupList, which the base
 * onCreate runs next, passes that width to ImageHideAdapter. Loading, preview, delete and restore
 * follow the same pattern as the other hide screens, using ImageGroupService and ImageItemService.
 */
package com.midaza.appvaultlocker.vault;

import android.content.Intent;
import android.widget.AdapterView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.HideGroupAdapter;
import com.midaza.appvaultlocker.adapter.ImageHideAdapter;
import com.midaza.appvaultlocker.data.PhotoGroup;
import com.midaza.appvaultlocker.data.ImageHide;
import com.midaza.appvaultlocker.entity.ExternalImageHide;
import com.midaza.appvaultlocker.service.ImageGroupService;
import com.midaza.appvaultlocker.service.ImageItemService;
import com.midaza.appvaultlocker.widget.BGridView;

import java.util.List;

public class ImageHideActivity extends BaseHideActivity implements HideGroupAdapter.HideItemsAdapterListener {
    //Variables
    protected ImageGroupService imageGroupService = null;
    protected ImageItemService imageItemService = null;
    /**
     * Stays 0 until setupGridColumns runs in setupLayout.
     */
    private int itemWidth = 0;

    private void setupGridColumns() {
        // calculateColumns works from the window manager and returns the value used as each grid
        // item's width.
        this.itemWidth = ((BGridView) findViewById(R.id.hide_view_list)).calculateColumns(getWindowManager(), 4, 4);
    }

    @Override
    protected void loadGroup(int groupId) {
        List<PhotoGroup> imageGroups = this.imageGroupService.getImageGroups(groupId);
        // Groups and images are fetched for the same id so the adapter shows one consistent level.
        List<ImageHide> imageItems = this.imageItemService.loadHiddenImages(groupId);
        this.adapter.setData(imageGroups, imageItems, groupId);
        updateEmptyState(imageGroups, imageItems);
    }

    @Override
    public void onGroupSelected(Object item) {
        PhotoGroup group = (PhotoGroup) item;
        // A null group loads id -1.
        loadGroup(group != null ? group.getId().intValue() : -1);
    }

    @Override
    protected void setupLayout() {
        // This replaces the base layout instead of calling super, so bindViews has to be called
        // here.
        setContentView(R.layout.activity_file_hide_group);
        bindViews();
        setTitleResIds(R.string.pic_preview_title, R.string.pic_preview_title_edit);
        // Must run before setupList, which builds the adapter with itemWidth. Until then the
        // width is 0.
        setupGridColumns();
        emptyText.setText("No Any Hidden Image");
        emptyHintText.setText("Tap + Button and Add Images");
        emptyTitleResId = R.string.pic_preview;
    }

    @Override
    void setupList() {
        AdapterView listView = (AdapterView) findViewById(R.id.hide_view_list);
        this.imageGroupService = new ImageGroupService(this);
        this.imageItemService = new ImageItemService(this);
        // The item width is fixed when the adapter is built; later grid measurements are not
        // passed to it.
        this.adapter = new ImageHideAdapter(this, this, this.itemWidth);
        listView.setAdapter(this.adapter);
    }

    @Override
    public void openPreview() {
        Intent intent = new Intent(this, PreviewPicActivity.class);
        // The picked images are hidden into the group currently shown.
        intent.putExtra("beyondGroupId", this.adapter.getCurrentGroupId());
        startActivity(intent);
    }

    @Override
    protected void deleteSelected() {
        List<ExternalImageHide> selectedItems = this.adapter.getSelectedItems();
        for (ExternalImageHide hide : selectedItems) {
            // Each selected image is deleted through the service; the reload happens in
            // showDeleteDialog.
            this.imageItemService.deleteHiddenImage(hide);
        }
    }

    @Override
    protected void restoreSelected() {
        List<ExternalImageHide> selectedItems = this.adapter.getSelectedItems();
        for (ExternalImageHide hide : selectedItems) {
            // Each selected image is unhidden; the list reload comes from showRestoreDialog.
            this.imageItemService.unhideImage(hide);
        }
    }
}
