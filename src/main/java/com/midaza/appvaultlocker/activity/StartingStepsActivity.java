/*
 * Stores the chosen lock type through AppStateHelper before opening its setup screen, then
 * finishes so back does not return here. A PIN choice goes to ActivityCheckPin, which takes the
 * first entry as the PIN when none is stored.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;

/**
 * First start: the user picks the lock type, a pattern or a PIN, and goes on to set it.
 */
public class StartingStepsActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starting_steps);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_pattern:
			AppStateHelper.setPinLock(false);
			startActivity(new Intent(this, ActivityGestureMake.class));
			finish();
			break;
		case R.id.btn_pin:
			AppStateHelper.setPinLock(true);
			startActivity(new Intent(this, ActivityCheckPin.class));
			finish();
			break;
		default:
			break;
		}
		super.onClickEvent(view);
	}
}
