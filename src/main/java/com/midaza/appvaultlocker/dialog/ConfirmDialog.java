/*
 * Dialog with no title bar whose views are inflated from dialog_confirm in onCreate.
 */
package com.midaza.appvaultlocker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.midaza.appvaultlocker.R;

/**
 * Asks before deleting hidden files. Its content, with the buttons yes and cancel, exists once
 * show() has run; the caller wires the buttons.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
    }
}
