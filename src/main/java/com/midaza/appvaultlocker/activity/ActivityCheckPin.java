/*
 * Each OK tap reads the field and either stores it as the first PIN or compares it with the stored
 * one. On success the screen turns user mode off when the user check is also set, marks the app
 * logged in, and passes any non-empty "deepLink" extra on to LockHomeActivity. lockUtils is taken
 * from the application in onCreate, which has to run before any tap.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.widget.LockPatternUtils;
import com.sdsmdg.tastytoast.TastyToast;

/**
 * Unlock screen for the PIN lock. The entry is checked against the stored PIN hash; when no PIN is
 * stored yet, the first entry of at least 4 digits becomes the PIN (and ends the first start).
 * Success opens the home screen as ActivityCheckGesture does.
 */
public class ActivityCheckPin extends ActivityBase {
	private EditText pinInput;
	private LockPatternUtils lockUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_pin);
		lockUtils = AppVaultApplication.getInstance().getLockPatternUtils();
		pinInput = (EditText) findViewById(R.id.et_pin);
		// With no PIN stored yet, the tip text asks for a new PIN instead of the usual prompt.
		if (!lockUtils.hasPin()) {
			((TextView) findViewById(R.id.pin_text)).setText(R.string.pin_set_tips);
		}
	}

	@Override
	public void onClickEvent(View view) {
		if (view.getId() == R.id.btn_pin_ok) {
			checkPin(pinInput.getText().toString());
		}
		super.onClickEvent(view);
	}

	private void checkPin(String pin) {
		if (!lockUtils.hasPin()) {
			// Example: "123" is refused with a toast and nothing is saved, while "1234" is saved
			// and the first start ends.
			if (pin.length() < 4) {
				TastyToast.makeText(getApplicationContext(), getString(R.string.pin_short), 0, 3);
				return;
			}
			lockUtils.savePin(pin);
			AppStateHelper.setFirstStart(false);
		} else if (!lockUtils.checkPin(pin)) {
			// The field is emptied so the next try starts from nothing, and the method returns
			// before any login step.
			pinInput.setText("");
			TastyToast.makeText(getApplicationContext(), getString(R.string.pin_wrong), 0, 3);
			return;
		}

		if (AppVaultApplication.getInstance().isUserMode() == true && AppStateHelper.isUserChecked() == true) {
			AppVaultApplication.getInstance().setUserMode(false);
		}
		Intent intent = new Intent(this, LockHomeActivity.class);
		if (getIntent().getStringExtra("deepLink") != null
				&& !getIntent().getStringExtra("deepLink").isEmpty()) {
			intent.putExtra("deepLink", getIntent().getStringExtra("deepLink"));
		}
		AppVaultApplication.getInstance().setLoggedIn(true);
		startActivity(intent);
		finish();
	}
}
