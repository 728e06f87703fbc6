/*
 * Lets the user browse device folders, starting at the root path from PathUtils, and tick entries
 * to hide into the current group. Clicking an entry calls loadPath. loadPath wraps the path in a
 * File, and loadDirectory records it as currentDir, asks FileItemService for its entries and hands
 * them to the adapter as selectable entries. The back key walks currentDir up through its parents
 * and closes the screen at the root. setupList creates both fileService and adapter, so no path
 * can load before it runs.
 */
package com.midaza.appvaultlocker.vault;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.FolderListAdapter;
import com.midaza.appvaultlocker.model.FileItem;
import com.midaza.appvaultlocker.entity.SelectableFileEntry;
import com.midaza.appvaultlocker.service.FileItemService;
import com.midaza.appvaultlocker.utils.PathUtils;

import java.io.File;
import java.util.List;

public class PreviewFileActivity extends PreviewBaseActivity implements FolderListAdapter.FileClickListener {

    /**
     * Static and read once when the class loads; it is both the first folder shown and the exact
     * string onBackClicked compares against to stop going up.
     */
    private static String defaultPath = PathUtils.getRootPath();

    private FileItemService fileService;

    private FolderListAdapter adapter;

    /**
     * Stays null until the first loadDirectory; onBackClicked treats null like the root and closes
     * the screen.
     */
    private File currentDir;

    @Override
    public void onFileClick(FileItem fileItem) {
        // A null item falls back to the root folder.
        String url = defaultPath;
        if (fileItem != null) {
            url = fileItem.getPath();
        }
        loadPath(url);
    }

    public void loadDirectory(File dir) {
        this.currentDir = dir;
        List<FileItem> fileItems = fileService.listDirectory(dir.getPath());
        // An empty folder shows an empty list, not the entries of the folder shown before.
        List<SelectableFileEntry> fileEntries = SelectableFileEntry.fromEntities(fileItems);
        adapter.setItems(fileEntries);
    }

    public void loadPath(String url) {
        Log.i("PreviewFileActivity", "url: " + url);
        loadDirectory(new File(url));
    }

    @Override
    void setupList() {
        fileService = new FileItemService(this);
        AdapterView listView = (AdapterView) findViewById(R.id.hide_view_list);
        // The adapter starts with no items; loadRoot at the end of setupList fills it.
        adapter = new FolderListAdapter(this, this, null);
        listView.setAdapter(adapter);
        loadRoot();
    }

    @Override
    void setupLayout() {
        setContentView(R.layout.activity_file_preview);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitleText(R.string.file_preview_title_add);

        CheckBox checkbox_all = (CheckBox) findViewById(R.id.item_file_checkbox_all);

        checkbox_all.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                adapter.selectAll(isChecked);
            }
        });
    }

    @Override
    void hideSelected() {
        // The double cast through raw List only changes the static type, so the adapter's checked
        // items must really be SelectableFileEntry objects; groupId is narrowed to int for the
        // service.
        List<SelectableFileEntry> checkedItems = (List<SelectableFileEntry>) (List) adapter.getCheckedItems();
        for (SelectableFileEntry item : checkedItems) {
            fileService.hideFile(item, (int) groupId);
        }
    }

    // Goes up one directory; closes the screen once the root is reached.
    @Override
    protected boolean onBackClicked() {
        // With the root /r and currentDir /r/a/b, back loads /r/a, then /r, and the next back
        // finishes; returning false lets onKeyDown pass the key on.
        if (currentDir == null || currentDir.getPath().equals(defaultPath)) {

            finish();
            return false;
        }
        loadPath(currentDir.getParent());
        return true;
    }
    public void loadRoot() {
        loadPath(defaultPath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result consumes the key so the activity stays open; otherwise the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackClicked()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
