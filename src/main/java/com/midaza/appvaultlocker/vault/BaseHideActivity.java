/*
 * Base screen for browsing hidden items by group, with a selection mode for deleting or restoring
 * them. onCreate binds the layout before building the list, and onResume resets to browse mode and
 * reloads the current group through the subclass's loadGroup. View alpha serves as the enabled
 * flag: 1.0 means active and 0.3 means inactive, and onClick acts only on views at exactly 1.0.
 * The current group id is saved across recreation when the adapter is not at its root level.
 */
package com.midaza.appvaultlocker.vault;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.activity.ActivityBase;
import com.midaza.appvaultlocker.adapter.HideGroupAdapter;
import com.midaza.appvaultlocker.dialog.ConfirmDialog;
import com.midaza.appvaultlocker.dialog.HideRestoreDialog;
import com.midaza.appvaultlocker.settings.HideStateHelper;
import com.midaza.appvaultlocker.widget.actionview.ActionView;
import com.midaza.appvaultlocker.widget.actionview.BackAction;
import com.midaza.appvaultlocker.widget.actionview.CloseAction;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public abstract class BaseHideActivity extends ActivityBase implements HideGroupAdapter.HideItemsAdapterListener {


    //Variables
    protected View previewButton;
    protected View editButton;
    protected CheckBox selectAllCheckBox;
    protected ActionView actionView;
    protected RippleView addButton;
    protected TextView emptyText;
    protected TextView emptyHintText;
    protected View recoverButton;
    protected View deleteButton;
    protected TextView titleText;
    protected View tipsLayout;
    protected HideGroupAdapter adapter;
    /**
     * Set by each subclass's setupLayout.
     */
    protected int emptyTitleResId;
    /**
     * Shown as the title whenever selection mode is turned off.
     */
    private int titleResId;
    HideStateHelper hideStateHelper;
    private int editTitleResId;
    /**
     * Read by updateEmptyState to decide whether the tips layout may appear.
     */
    private boolean selectionMode = false;

    /**
     * Started in onCreate and cancelled in onDestroy; its tick and finish callbacks do nothing.
     */
    CountDownTimer idleTimer = null;

    protected void setTitleResIds(int titleResId, int editTitleResId) {
        this.titleResId = titleResId;
        this.editTitleResId = editTitleResId;
    }

    @Override
    public void onSelectionStart(HideGroupAdapter.GroupItemSelection group) {
        setSelectionMode(true);
        this.adapter.selectGroup(group);
        setButtonsEnabled(true);
    }

    // The tips layout is shown only outside selection mode when there is nothing to list
    protected void updateEmptyState(List<?> groups, List<?> items) {
        // Empty only when both lists are null or have no elements. For example, no groups but one
        // item counts as not empty.
        boolean isEmpty = (!(groups != null && groups.size() > 0) && !(items != null && items.size() > 0));
        if (!isEmpty) {
            // Full alpha lets onClick accept the preview button again.
            this.previewButton.setAlpha(1.0f);
        } else {
            this.previewButton.setAlpha(0.3f);
            if (!this.selectionMode) {
                this.tipsLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached when there is content or when selection mode is on, so the tips never cover a
        // selection.
        this.tipsLayout.setVisibility(View.GONE);
    }

    protected abstract void deleteSelected();

    abstract void loadGroup(int groupId);

    abstract void openPreview();

    abstract void restoreSelected();

    abstract void setupList();

    protected void setAllSelected(boolean selected) {
        this.adapter.selectAll(selected);
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        // onClick compares these alphas to exactly 1.0f, so 0.3f blocks the delete and restore
        // dialogs.
        float alpha = enabled ? 1.0f : 0.3f;
        this.recoverButton.setAlpha(alpha);
        this.deleteButton.setAlpha(alpha);
    }

    protected void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        // The adapter is updated first so it reflects the mode before the buttons change.
        this.adapter.setSelectionMode(enabled);
        if (enabled) {
            this.previewButton.setVisibility(View.GONE);
            this.editButton.setVisibility(View.VISIBLE);
            this.actionView.setAction(new CloseAction(), 1);
            this.addButton.setVisibility(View.GONE);
            // The title is cleared in selection mode and restored from titleResId when it ends.
            this.titleText.setText("");
            return;
        }
        this.previewButton.setVisibility(View.VISIBLE);
        this.editButton.setVisibility(View.GONE);
        this.actionView.setAction(new BackAction(), 0);
        this.addButton.setVisibility(View.VISIBLE);
        this.titleText.setText(this.titleResId);
    }

    protected void setupLayout() {
        // Subclasses that replace this method must call bindViews themselves, as ImageHideActivity
        // does.
        setContentView(R.layout.activity_file_hide);
        bindViews();
    }

    protected void bindViews() {
        this.previewButton = findViewById(R.id.pic_hide_btn_preview);

        this.editButton = findViewById(R.id.pic_hide_btn_edit);

        this.actionView = (ActionView) findViewById(R.id.btn_back);

        this.addButton = (RippleView) findViewById(R.id.hide_btn_add);
        this.emptyText = (TextView) findViewById(R.id.hidden_text);
        this.emptyHintText = (TextView) findViewById(R.id.tap_text);
        this.recoverButton = findViewById(R.id.pic_hide_img_recovery);
        this.deleteButton = findViewById(R.id.pic_hide_img_del);
        this.titleText = (TextView) findViewById(R.id.file_hide_txt_title);
        this.tipsLayout = findViewById(R.id.file_bottom_layout_tips);
        this.selectAllCheckBox = (CheckBox) findViewById(R.id.item_file_checkbox);
        // The null check lets layouts without this checkbox still bind.
        if (this.selectAllCheckBox != null) {
            this.selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    BaseHideActivity.this.setAllSelected(v.isChecked());
                }
            });
        }
        // The add button opens the subclass's preview screen once its ripple animation completes.
        this.addButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                BaseHideActivity.this.openPreview();
            }
        });
    }

    protected void showDeleteDialog() {
        // Dialog.onCreate runs on the first show(), so the dialog is shown before its yes and
        // cancel buttons are looked up.
        final ConfirmDialog deleteDialog = new ConfirmDialog(this);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();
        TextView yes = (TextView) deleteDialog.findViewById(R.id.yes);
        TextView cancel = (TextView) deleteDialog.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are deleted first, then selection mode ends and the current group is
                // reloaded so the list no longer shows them.
                BaseHideActivity.this.deleteSelected();
                BaseHideActivity.this.setSelectionMode(false);
                BaseHideActivity.this.refreshList();
                TastyToast.makeText(BaseHideActivity.this.getApplicationContext(), "File Successfully Deleted", 0, 1).show();
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    protected void showRestoreDialog() {
        final HideRestoreDialog restoreDialog = new HideRestoreDialog(this);
        restoreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        restoreDialog.show();
        TextView yes = (TextView) restoreDialog.findViewById(R.id.restore_yes);
        TextView cancel = (TextView) restoreDialog.findViewById(R.id.restore_cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as delete: restore, leave selection mode, then reload the current
                // group.
                BaseHideActivity.this.restoreSelected();
                BaseHideActivity.this.setSelectionMode(false);
                TastyToast.makeText(BaseHideActivity.this.getApplicationContext(), "File Successfully Restored", 0, 1).show();
                BaseHideActivity.this.refreshList();
                restoreDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreDialog.dismiss();
            }
        });
    }

    protected void refreshList() {
        // Reloads whichever group the adapter currently shows.
        loadGroup(this.adapter.getCurrentGroupId());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Edit ends selection mode, and preview starts it only when the list is non-empty. Delete
        // and restore open their dialogs only when enabled. The checkbox syncs select-all, and
        // back goes to onBackPressed.
        int id = v.getId();
        if (id != R.id.btn_back) {
            if (id != R.id.item_file_checkbox) {
                boolean selectionEnabled;
                switch (id) {
                    case R.id.pic_hide_btn_edit:
                        selectionEnabled = false;
                        break;
                    case R.id.pic_hide_btn_preview:
                        // An exact float compare works here because the alpha is only ever set to
                        // the literals 1.0f or 0.3f.
                        if (this.previewButton.getAlpha() == 1.0f) {
                            selectionEnabled = true;
                            break;
                        }
                        return;
                    case R.id.pic_hide_img_del:
                        if (v.getAlpha() == 1.0f) {
                            showDeleteDialog();
                        }
                        return;
                    case R.id.pic_hide_img_recovery:
                        if (v.getAlpha() == 1.0f) {
                            showRestoreDialog();
                        }
                        return;
                    default:
                        return;
                }
                setSelectionMode(selectionEnabled);
            } else {
                setAllSelected(this.selectAllCheckBox.isChecked());
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hideStateHelper = new HideStateHelper(this);
        // The timer counts down 10000 ms in 1000 ms steps.
        this.idleTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
        // setupLayout must precede setupList so views are bound, and in ImageHideActivity the
        // item width is known.
        setupLayout();
        // setupLayout must precede setupList so views are bound, and in ImageHideActivity the item
        // width is known.
        setupList();
    }

    @Override
    protected void onDestroy() {
        if (this.adapter != null) {
            // Adapter resources are released before the activity is torn down.
            this.adapter.release();
        }
        if (this.idleTimer != null) {
            this.idleTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A true "save" flag means a non-root group was open, so that group is reloaded after
        // releasing the adapter; otherwise the current group is refreshed.
        if (savedInstanceState.getBoolean("save")) {
            int currentGroupId = savedInstanceState.getInt("groupID");
            this.adapter.release();
            loadGroup(currentGroupId);
        } else {
            refreshList();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSelectionMode(false);
        // Unchecking a checked box fires its listener, which also clears the adapter's selection.
        this.selectAllCheckBox.setChecked(false);
        setButtonsEnabled(false);
        refreshList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        boolean atRoot = this.adapter.isRootLevel();
        // "save" is true only when the adapter is below root level, and "groupID" is written only
        // in that case.
        outState.putBoolean("save", !atRoot);
        if (!atRoot) {
            outState.putInt("groupID", this.adapter.getCurrentGroupId());
        }
        super.onSaveInstanceState(outState);
    }
}
