/*
 * Base for screens that pick items to hide. onCreate runs setupLayout, setupList and bindViews in
 * that order. onStart reads the target group from the "beyondGroupId" extra and makes the hide
 * button inactive. onSelectionChanged toggles the button's alpha as its enabled state. A hide
 * click runs hideSelected and finishes the screen 100 ms later.
 */
package com.midaza.appvaultlocker.vault;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.activity.ActivityBase;
import com.midaza.appvaultlocker.adapter.FileListAdapter.SelectionListener;

public abstract class PreviewBaseActivity extends ActivityBase implements SelectionListener {
    private View hideButton;
    /**
     * Read in onStart, with -1 when the extra is missing, and used by hideSelected.
     */
    protected long groupId;
    private TextView titleText;

    protected void setTitleText(int titleResId) {
        this.titleText.setText(titleResId);
    }

    @Override
    public void onSelectionChanged(boolean hasSelection) {
        // Alpha 1.0 marks the hide button as active, and onClick checks for exactly that value.
        float alpha = hasSelection ? 1.0f : 0.3f;
        this.hideButton.setAlpha(alpha);
    }

    abstract void setupList();

    abstract void setupLayout();

    protected void bindViews() {
        this.hideButton = findViewById(R.id.preview_btn_hide);

        this.titleText = (TextView) findViewById(R.id.file_hide_txt_title);
    }

    abstract void hideSelected();

    protected boolean onBackClicked() {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btn_back) {
            // Hides only when the button is active; inactive clicks fall through to super.onClick.
            if (id == R.id.preview_btn_hide && this.hideButton.getAlpha() == 1.0f) {
                hideSelected();
                // Finishing is posted 100 ms later on the current thread's looper instead of
                // running at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreviewBaseActivity.this.finish();
                    }
                }, 100);
            }
        } else {
            onBackClicked();
        }
        // super.onClick runs for every click, including after back or hide.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout();
        setupList();
        // bindViews runs last, so hideButton and titleText are null during setupLayout and
        // setupList.
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.groupId = getIntent().getIntExtra("beyondGroupId", -1);
        // Each start resets the hide button to inactive until the adapter reports a selection.
        onSelectionChanged(false);
    }
}
