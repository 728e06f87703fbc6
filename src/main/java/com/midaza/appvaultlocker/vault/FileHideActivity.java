/*
 * File version of the hidden-items screen, built on BaseHideActivity's lifecycle of setupLayout,
 * setupList and then loadGroup on resume. It uses FileGroupService and FileItemService with a
 * FileHideAdapter. Groups are typed as VideoGroup. Delete unhides each selected entry and then
 * removes the file at its old path, while restore only unhides.
 */
package com.midaza.appvaultlocker.vault;

import android.content.Intent;
import android.widget.AdapterView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.FileHideAdapter;
import com.midaza.appvaultlocker.adapter.HideGroupAdapter;
import com.midaza.appvaultlocker.data.FileHide;
import com.midaza.appvaultlocker.data.VideoGroup;
import com.midaza.appvaultlocker.entity.SelectableAlbum;
import com.midaza.appvaultlocker.service.FileGroupService;
import com.midaza.appvaultlocker.service.FileItemService;

import java.util.List;

public class FileHideActivity extends BaseHideActivity implements HideGroupAdapter.HideItemsAdapterListener {
    //Variables
    protected FileItemService fileItemService = null;
    protected FileGroupService fileGroupService = null;

    @Override
    void setupList() {
        // The view is already bound because the base onCreate runs setupLayout first.
        AdapterView listView = (AdapterView) findViewById(R.id.hide_view_list);
        this.fileGroupService = new FileGroupService(this);
        this.fileItemService = new FileItemService(this);
        this.adapter = new FileHideAdapter(this, this);
        listView.setAdapter(this.adapter);
    }

    @Override
    protected void loadGroup(int groupId) {
        // File groups are loaded as VideoGroup objects, and the same type is cast back in
        // onGroupSelected.
        List<VideoGroup> fileGroups = this.fileGroupService.getFileGroups(groupId);
        List<FileHide> fileItems = this.fileItemService.loadHiddenFiles(groupId);
        // The adapter keeps groupId, which refreshList and openPreview read back.
        this.adapter.setData(fileGroups, fileItems, groupId);
        updateEmptyState(fileGroups, fileItems);
    }

    @Override
    public void onGroupSelected(Object item) {
        VideoGroup group = (VideoGroup) item;
        // A null group loads id -1.
        loadGroup(group != null ? group.getId().intValue() : -1);
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        setTitleResIds(R.string.file_preview_title, R.string.file_preview_title_edit);
        emptyText.setText("No Any Hidden File");
        emptyHintText.setText("Tap + Button and Add Files");
        emptyTitleResId = R.string.file_preview;
    }

    @Override
    public void openPreview() {
        Intent intent = new Intent(this, PreviewFileActivity.class);
        // The preview screen uses this id as the group that newly picked files are hidden into.
        intent.putExtra("beyondGroupId", this.adapter.getCurrentGroupId());
        startActivity(intent);
    }

    @Override
    protected void deleteSelected() {
        List<SelectableAlbum> selectedItems = this.adapter.getSelectedItems();
        for (SelectableAlbum item: selectedItems) {
            // Each entry is unhidden first, then the file at its old path is deleted, so delete
            // does more than restore.
            fileItemService.unhideFile(item);
            fileItemService.deleteFile(item.getOldPathUrl());

        }
    }

    @Override
    protected void restoreSelected() {
        List<SelectableAlbum> selectedItems = this.adapter.getSelectedItems();
        for (SelectableAlbum item : selectedItems) {
            // Restore only unhides; the reload happens in the dialog handler afterwards.
            this.fileItemService.unhideFile(item);
        }
    }
}
