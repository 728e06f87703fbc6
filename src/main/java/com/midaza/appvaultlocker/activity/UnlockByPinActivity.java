/*
 * Reuses ActivityCheckPin's layout. Each OK tap compares the field with the stored PIN and either
 * unlocks through UnlockByGestureActivity.appUnlocked or clears the field and shows the wrong-PIN
 * tip. Unlike ActivityCheckPin, it never sets a PIN.
 */
package com.midaza.appvaultlocker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;

/**
 * PIN lock screen shown over a locked app (extra "lock_package_name"). The right PIN tells
 * PasswordService the unlock time, lets the app's next start through and closes this screen; back
 * leaves to the phone's home screen.
 */
public class UnlockByPinActivity extends ActivityBase {
	private EditText pinInput;
	private TextView tipText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_pin);
		tipText = (TextView) findViewById(R.id.pin_text);
		pinInput = (EditText) findViewById(R.id.et_pin);
	}

	@Override
	public void onBackPressed() {
		AppVaultApplication.getInstance().leaveLockScreen(this);
	}

	@Override
	public void onClickEvent(View view) {
		if (view.getId() == R.id.btn_pin_ok) {
			// The text goes to checkPin as typed, even when empty, and no length check is made
			// here.
			if (AppVaultApplication.getInstance().getLockPatternUtils().checkPin(pinInput.getText().toString())) {
				UnlockByGestureActivity.appUnlocked(this);
			} else {
				pinInput.setText("");
				tipText.setText(R.string.pin_wrong);
			}
		}
		super.onClickEvent(view);
	}
}
