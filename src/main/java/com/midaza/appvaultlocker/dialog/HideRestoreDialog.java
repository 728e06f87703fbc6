/*
 * Dialog with no title bar whose views are inflated from dialog_hide_restore in onCreate, built
 * the same way as ConfirmDialog.
 */
package com.midaza.appvaultlocker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.midaza.appvaultlocker.R;

/**
 * Asks before restoring hidden files to their original place. Its content, with the buttons
 * restore_yes and restore_cancel, exists once show() has run; the caller wires the buttons.
 */
public class HideRestoreDialog extends Dialog {

    public HideRestoreDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before setContentView adds content, so these two calls
        // must keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hide_restore);
    }
}
