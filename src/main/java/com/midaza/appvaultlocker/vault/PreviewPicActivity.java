/*
 * Shows the device's gallery images in a grid and hides the ticked ones into the current group.
 * setupLayout sets the content view and computes itemWidth from the grid and window. setupList
 * builds the PhotoAdapter with that width and fills it with gallery images from ImageItemService,
 * wrapped as SelectableDocument entries. bindViews wires a select-all checkbox to the adapter, and
 * hideSelected sends each checked entry to ImageItemService.
 */
package com.midaza.appvaultlocker.vault;

import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.model.ImageItem;
import com.midaza.appvaultlocker.entity.SelectableDocument;
import com.midaza.appvaultlocker.service.ImageItemService;
import com.midaza.appvaultlocker.widget.BGridView;

import java.util.List;

public class PreviewPicActivity extends PreviewBaseActivity {

    private ImageItemService imageService;

    private com.midaza.appvaultlocker.adapter.PhotoAdapter adapter;

    private int itemWidth;

    private void initColumnCount() {
        BGridView gridView = (BGridView) findViewById(R.id.hide_view_list);
        // The value returned by calculateColumns is kept as the item width that setupList passes
        // to the adapter.
        itemWidth = gridView.calculateColumns(getWindowManager(), 4, 4);
    }

    @Override
    void setupList() {

        imageService = new ImageItemService(this);
        AdapterView listView = (AdapterView) findViewById(R.id.hide_view_list);
        // itemWidth is passed to the adapter here, so initColumnCount in setupLayout has to run
        // before this method.
        adapter = new com.midaza.appvaultlocker.adapter.PhotoAdapter(this, this, null, itemWidth);
        listView.setAdapter(adapter);

        // The query result is cast unchecked to a list of ImageItem, then each image is wrapped so
        // the adapter can track its tick state.
        List<ImageItem> images = (List<ImageItem>) imageService.queryGalleryImages();
        List<SelectableDocument> selectableDocuments = SelectableDocument.fromEntities(images);
        adapter.setItems(selectableDocuments);
    }

    @Override
    void setupLayout() {
        setContentView(R.layout.activity_file_preview_group);
        initColumnCount();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitleText(R.string.pic_preview_title_add);

        CheckBox checkbox_all = (CheckBox) findViewById(R.id.item_file_checkbox_all);

        checkbox_all.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Ticking or unticking the box sets every entry in the adapter the same way.
                adapter.selectAll(isChecked);
            }
        });
    }

    @Override
    void hideSelected() {
        // The raw double cast only changes the static type; each checked entry must really be a
        // SelectableDocument. groupId is narrowed to int for the service.
        List<SelectableDocument> checkedItems = (List<SelectableDocument>) (List) adapter.getCheckedItems();
        for (SelectableDocument item : checkedItems) {
            imageService.hideImage(item, (int) groupId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter refresh runs after the base class teardown.
        adapter.onRefresh();
    }
}
