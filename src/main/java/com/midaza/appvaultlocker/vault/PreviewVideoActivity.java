/*
 * Lists the videos on the device and hides the ticked ones into the current group. setupList
 * creates VideoHideService and a VideoAdapter, then fills the adapter right away with the
 * service's device videos, each wrapped as a SelectableSong. The select-all checkbox sets every
 * entry to its state, and hideSelected sends each checked entry to VideoHideService with groupId.
 */
package com.midaza.appvaultlocker.vault;

import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.entity.SelectableSong;
import com.midaza.appvaultlocker.service.VideoHideService;

import java.util.List;

public class PreviewVideoActivity extends PreviewBaseActivity {

    private VideoHideService videoService;

    private com.midaza.appvaultlocker.adapter.VideoAdapter adapter;

    @Override
    void setupList() {
        videoService = new VideoHideService(this);
        AdapterView listView = (AdapterView) findViewById(R.id.hide_view_list);
        adapter = new com.midaza.appvaultlocker.adapter.VideoAdapter(this, this, null);
        listView.setAdapter(adapter);
        // The device video list is loaded at once during setup, and its result is cast unchecked
        // to a list of VideoSelection before wrapping.
        adapter.setItems(SelectableSong.fromEntities((List<com.midaza.appvaultlocker.model.VideoSelection>) videoService.getDeviceVideos()));
    }

    @Override
    void setupLayout() {
        setContentView(R.layout.activity_file_preview);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitleText(R.string.video_preview_title_add);

        CheckBox checkbox_all = (CheckBox) findViewById(R.id.item_file_checkbox_all);

        checkbox_all.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.selectAll(isChecked);
            }
        });
    }

    @Override
    void hideSelected() {
        // The raw double cast only changes the static type; each checked entry must really be a
        // SelectableSong.
        List<SelectableSong> checkedItems = (List<SelectableSong>) (List) adapter.getCheckedItems();
        for (SelectableSong item : checkedItems) {
            videoService.hideVideo(item, (int) groupId);
        }
    }
}
