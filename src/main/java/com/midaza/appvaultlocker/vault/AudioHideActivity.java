/*
 * Audio version of the hidden-items screen. BaseHideActivity calls setupLayout then setupList in
 * onCreate, and reloads the current group through loadGroup on resume and after delete or restore.
 * This class provides the audio services, the AudioHideAdapter, the empty-state texts, and the
 * preview, delete and restore actions for selected audio items.
 */
package com.midaza.appvaultlocker.vault;

import android.content.Intent;
import android.widget.AdapterView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.AudioHideAdapter;
import com.midaza.appvaultlocker.adapter.HideGroupAdapter;
import com.midaza.appvaultlocker.data.AudioGroup;
import com.midaza.appvaultlocker.data.AudioHide;
import com.midaza.appvaultlocker.entity.SelectableMediaItem;
import com.midaza.appvaultlocker.service.AudioGroupRepository;
import com.midaza.appvaultlocker.service.AudioHideService;

import java.util.List;

public class AudioHideActivity extends BaseHideActivity implements HideGroupAdapter.HideItemsAdapterListener {
    //Variables
    protected AudioGroupRepository audioGroupService = null;
    protected AudioHideService audioItemService = null;

    @Override
    void setupList() {
        // The list view is already bound because setupLayout runs before setupList.
        AdapterView listView = (AdapterView) findViewById(R.id.hide_view_list);
        audioItemService = new AudioHideService(this);
        audioGroupService = new AudioGroupRepository(this);

        // The activity is passed as both context and HideItemsAdapterListener, so group taps come
        // back to onGroupSelected.
        adapter = new AudioHideAdapter(this, this);

        listView.setAdapter(adapter);
    }


    @Override
    protected void loadGroup(int groupId) {
        // Groups and items are both fetched for the same group id and handed to the adapter
        // together with that id, which later drives refreshList and the preview's target group.
        List<AudioGroup> audioGroups = audioGroupService.getAudioGroups(groupId);
        List<AudioHide> audioItems = audioItemService.getAudioHides(groupId);
        adapter.setData(audioGroups, audioItems, groupId);
        updateEmptyState(audioGroups, audioItems);
    }

    @Override
    public void onGroupSelected(Object item) {
        AudioGroup audioGroup = (AudioGroup) item;
        // A null group loads id -1.
        loadGroup(audioGroup != null ? audioGroup.getId().intValue() : -1);
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        setTitleResIds(R.string.audio_preview_title, R.string.audio_preview_title_edit);
        emptyText.setText("No Any Hidden Audio");
        emptyHintText.setText("Tap + Button and Add Audio Files");
        emptyTitleResId = R.string.audio_preview;
    }

    @Override
    public void openPreview() {
        Intent intent = new Intent(this, PreviewAudioActivity.class);
        // PreviewBaseActivity reads this extra into groupId, so audio picked there is hidden into
        // the group being viewed.
        intent.putExtra("beyondGroupId", this.adapter.getCurrentGroupId());
        startActivity(intent);
    }

    @Override
    protected void deleteSelected() {
        List<SelectableMediaItem> selectedItems = this.adapter.getSelectedItems();
        for (SelectableMediaItem selectableMediaItem : selectedItems) {
            // Only removes the items. Leaving selection mode and reloading the list are done by
            // the dialog handler that calls this.
            this.audioItemService.deleteAudio(selectableMediaItem);
        }

    }

    @Override
    protected void restoreSelected() {
        List<SelectableMediaItem> selectedItems = this.adapter.getSelectedItems();
        for (SelectableMediaItem selectableMediaItem : selectedItems) {
            // Each selected item is unhidden one by one; the list reload happens afterwards in
            // showRestoreDialog.
            this.audioItemService.unhideAudio(selectableMediaItem);
        }


    }
}
