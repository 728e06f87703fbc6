/*
 * Checks each finished drawing against the saved pattern through LockPatternUtils. On success,
 * appUnlocked (also used by UnlockByPinActivity) broadcasts the current time under
 * "LOCK_SERVICE_LASTTIME", sets the skip-next-lock flag and finishes. A wrong drawing shows in the
 * wrong state and is cleared after 1 s, unless a new drawing starts first. Back is overridden to
 * go to the phone's home screen instead of the app underneath.
 */
package com.midaza.appvaultlocker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.widget.LockPatternView;

import java.util.Date;
import java.util.List;

/**
 * Pattern lock screen shown over a locked app (extra "lock_package_name"). The right pattern tells
 * PasswordService the unlock time, lets the app's next start through and closes this screen; back
 * leaves to the phone's home screen.
 */
public class UnlockByGestureActivity extends ActivityBase {
	private LockPatternView lockPatternView;
	private TextView tipText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock_gesture);
		tipText = (TextView) findViewById(R.id.unlock_gesture_text);
		lockPatternView = (LockPatternView) findViewById(R.id.unlock_gesture_lockview);
		lockPatternView.setOnPatternListener(patternListener);
		lockPatternView.setTactileFeedbackEnabled(true);
	}

	/**
	 * Tells PasswordService the unlock time, lets the app's next start through and closes the
	 * lock screen.
	 */
	static void appUnlocked(Activity activity) {
		Intent intent = new Intent("LOCK_SERVICE_LASTTIME");
		// The time is in epoch milliseconds, taken from the system clock.
		intent.putExtra("LOCK_SERVICE_LASTTIME", new Date().getTime());
		activity.sendBroadcast(intent);
		AppStateHelper.setSkipNextLock(true);
		activity.finish();
	}

	@Override
	public void onBackPressed() {
		AppVaultApplication.getInstance().leaveLockScreen(this);
	}

	private Runnable clearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			lockPatternView.clearPattern();
		}
	};

	protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternStart() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
		}

		@Override
		public void onPatternCleared() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
		}

		@Override
		public void onPatternProgress(List<LockPatternView.Cell> pattern) {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			// getLockPatternUtils makes a new LockPatternUtils for each check.
			if (AppVaultApplication.getInstance().getLockPatternUtils().checkPattern(pattern)) {
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
				appUnlocked(UnlockByGestureActivity.this);
			} else {
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				tipText.setText(R.string.unlock_gesture_wrong);
				// Only the drawing is cleared after the delay; the tip keeps the wrong-pattern
				// text until the screen closes.
				lockPatternView.postDelayed(clearPatternRunnable, 1000);
			}
		}
	};
}
