/*
 * Intermediate lock prompt shown for a locked app, whose package name arrives in the
 * "lock_package_name" extra. The unlock button forwards that name to the PIN or gesture unlock
 * screen and finishes this one. Cancel and Back both call leaveLockScreen on the application.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;

/**
 * 用户输入密码解锁
 */
public class ActivityUserUnlock extends ActivityBase {

	private String lockPackageName;

	/**
	 * The screen is chosen by AppStateHelper.isPinLock, and the package name is passed on under
	 * the same extra key it arrived with.
	 */
	private void openUnlockScreen() {

		Intent intent;
		if (AppStateHelper.isPinLock()) {
			intent = new Intent(ActivityUserUnlock.this,
					UnlockByPinActivity.class);
		} else {
			intent = new Intent(ActivityUserUnlock.this,
					UnlockByGestureActivity.class);
		}
		intent.putExtra("lock_package_name", lockPackageName);
		startActivity(intent);

		finish();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_unlock:
			openUnlockScreen();
			break;
		case R.id.btn_cancel:
			AppVaultApplication.getInstance().leaveLockScreen(this);
			break;
		default:
			break;
		}
		super.onClickEvent(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_unlock);
		// The value may be null if the extra is absent; it is forwarded unchanged.
		lockPackageName = getIntent().getStringExtra("lock_package_name");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// leaveLockScreen runs first, and the key still goes to super, so default Back handling
		// also happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppVaultApplication.getInstance().leaveLockScreen(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
