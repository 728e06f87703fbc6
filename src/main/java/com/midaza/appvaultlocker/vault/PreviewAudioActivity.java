/*
 * Lets the user pick device audio files and hide them into the group passed by the calling screen.
 * PreviewBaseActivity runs setupLayout, setupList and then bindViews. The list is filled from the
 * device audio list wrapped as selectable items. hideSelected then hides each checked item into
 * groupId, which onStart read from the intent.
 */
package com.midaza.appvaultlocker.vault;

import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.AudioListAdapter;
import com.midaza.appvaultlocker.model.AudioFileRecord;
import com.midaza.appvaultlocker.entity.SelectableAppItem;
import com.midaza.appvaultlocker.service.AudioHideService;

import java.util.List;

public class PreviewAudioActivity extends PreviewBaseActivity {
    //Variables
    private AudioListAdapter audioPreviewAdapter = null;
    private AudioHideService audioItemService = null;

    @Override
    void setupList() {
        this.audioItemService = new AudioHideService(this);
        AdapterView listView = (AdapterView) findViewById(R.id.hide_view_list);
        this.audioPreviewAdapter = new AudioListAdapter(this, this, null);
        listView.setAdapter(this.audioPreviewAdapter);
        // The device audio list is cast to AudioFileRecord and wrapped once when the screen is
        // built; it is not reloaded later.
        this.audioPreviewAdapter.setItems(SelectableAppItem.fromEntities((List<AudioFileRecord>) this.audioItemService.getDeviceAudios()));
    }

    @Override
    void setupLayout() {
        setContentView(R.layout.activity_file_preview);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // bindViews runs after setupList, so the adapter already exists when the select-all
        // listener is attached.
        setTitleText(R.string.audio_preview_title_add);
        ((CheckBox) findViewById(R.id.item_file_checkbox_all))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PreviewAudioActivity.this.audioPreviewAdapter.selectAll(isChecked);
                }
            });
    }

    @Override
    void hideSelected() {
        // The raw List cast treats the adapter's checked items as SelectableAppItem.
        List<SelectableAppItem> checkedItems = (List<SelectableAppItem>) (List) this.audioPreviewAdapter.getCheckedItems();
        for (SelectableAppItem item: checkedItems) {
            // groupId is narrowed to int; it is -1 when the caller sent no "beyondGroupId".
            this.audioItemService.hideAudio(item, (int) this.groupId);
        }
    }
}
