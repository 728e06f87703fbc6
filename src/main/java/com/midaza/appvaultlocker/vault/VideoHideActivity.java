/*
 * Main screen for hidden videos: it shows the subgroups and hidden video records of one group,
 * opens PreviewVideoActivity to add videos, and restores or deletes the selected entries.
 * loadGroup queries both lists for a group id, hands them to the adapter together with that id,
 * and updates the empty-state views. Selecting a group reloads the screen with that group's id.
 * setupList creates both services and the adapter, so loadGroup depends on it having run.
 */
package com.midaza.appvaultlocker.vault;

import android.content.Intent;
import android.widget.AdapterView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.HideGroupAdapter;
import com.midaza.appvaultlocker.adapter.VideoHideAdapter;
import com.midaza.appvaultlocker.data.DocumentGroup;
import com.midaza.appvaultlocker.data.HiddenFileRecord;
import com.midaza.appvaultlocker.entity.SelectableVideo;
import com.midaza.appvaultlocker.service.VideoGroupService;
import com.midaza.appvaultlocker.service.VideoHideService;

import java.util.List;

public class VideoHideActivity extends BaseHideActivity implements HideGroupAdapter.HideItemsAdapterListener {

    protected VideoHideService videoService;

    protected VideoGroupService videoGroupService;

    @Override
    protected void loadGroup(int id) {
        // Both queries use the same id, so the groups and videos shown always belong to one level.
        List<DocumentGroup> documentGroups = videoGroupService.getVideoGroups(id);
        List<HiddenFileRecord> hiddenVideoItemEntities = videoService.getVideoHides(id);
        adapter.setData(documentGroups, hiddenVideoItemEntities, id);
        updateEmptyState(documentGroups, hiddenVideoItemEntities);
    }

    @Override
    public void onGroupSelected(Object item) {
        DocumentGroup documentGroup = (DocumentGroup) item;
        // A null selection loads id -1.
        int groupId = -1;
        if (documentGroup != null) {
            groupId = documentGroup.getId().intValue();
        }
        loadGroup(groupId);
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        setTitleResIds(R.string.video_preview_title, R.string.video_preview_title_edit);
        // The empty texts are literal strings, while the titles come from string resources.
        emptyText.setText("No Any Hidden Video");
        emptyHintText.setText("Tap + Button and Add Videos");
        // Set after super.setupLayout so this screen's title resource is the one that stays in
        // place.
        emptyTitleResId = R.string.video_preview;
    }

    @Override
    void setupList() {
        AdapterView listView = (AdapterView) findViewById(R.id.hide_view_list);
        videoGroupService = new VideoGroupService(this);
        videoService = new VideoHideService(this);
        adapter = new VideoHideAdapter(this, this);

        listView.setAdapter(adapter);
    }

    @Override
    public void openPreview() {
        Intent intent = new Intent(this, PreviewVideoActivity.class);
        // The preview screen receives the adapter's currently open group under the key
        // beyondGroupId.
        intent.putExtra("beyondGroupId", adapter.getCurrentGroupId());
        startActivity(intent);
    }

    @Override
    protected void deleteSelected() {
        List<SelectableVideo> checkedItems = adapter.getSelectedItems();
        for (SelectableVideo item : checkedItems) {
            // Each selected video is deleted through the service one at a time.
            videoService.deleteVideo(item);
        }
    }

    @Override
    protected void restoreSelected() {
        List<SelectableVideo> checkedItems = adapter.getSelectedItems();
        for (SelectableVideo item : checkedItems) {
            // Each selected video is handed back to the service to be unhidden.
            videoService.unhideVideo(item);
        }
    }
}
