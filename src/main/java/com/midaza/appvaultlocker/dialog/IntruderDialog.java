/*
 * Dialog with no title bar that inflates dialog_intruder in its constructor, so its views can be
 * looked up right after construction, before show().
 */
package com.midaza.appvaultlocker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.midaza.appvaultlocker.R;

/**
 * Tells the user about intruder photos. The caller wires the "OK" (R.id.intruder_ok) and
 * "cancel" (R.id.intruder_cancel) texts.
 */
public class IntruderDialog extends Dialog {

	public IntruderDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_intruder);
	}
}
