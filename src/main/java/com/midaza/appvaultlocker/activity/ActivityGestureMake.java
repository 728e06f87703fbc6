/*
 * Runs a two-step pattern setup driven by LockPatternView callbacks. onPatternDetected keeps the
 * first valid drawing in firstPattern, and the next drawing either saves it or resets firstPattern
 * and the tip. A refused drawing stays in the wrong state until clearPatternRunnable clears it 1 s
 * later. Starting or clearing a drawing cancels that pending clear, so a new drawing is not wiped.
 * changeFlag, read once from the intent, decides whether saving also ends first setup.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.widget.LockPatternView;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

/**
 * Sets the unlock pattern: it is drawn twice, with at least 4 cells, and saved when both match.
 * On first setup the first start ends, the security question is asked for and the home screen
 * opens; with the "change_flag" extra the screen only saves and closes.
 */
public class ActivityGestureMake extends ActivityBase {
	private LockPatternView lockPatternView;
	private TextView tipText;
	/**
	 * The first drawing, waiting for its confirmation; null while the first one is awaited.
	 */
	private List<LockPatternView.Cell> firstPattern = null;
	private boolean changeFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_make);
		// The default is false, so a start without the extra is treated as first setup.
		changeFlag = getIntent().getBooleanExtra("change_flag", false);
		tipText = (TextView) findViewById(R.id.gesture_make_text);
		lockPatternView = (LockPatternView) findViewById(R.id.gesture_make_lockview);
		lockPatternView.setOnPatternListener(patternListener);
		lockPatternView.setTactileFeedbackEnabled(true);
	}

	private Runnable clearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			lockPatternView.clearPattern();
		}
	};

	/**
	 * Shows the refusal, marks the pattern wrong and clears it after 1 s.
	 */
	private void refuse(String message) {
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		TastyToast.makeText(getApplicationContext(), message, 0, 3);
		lockPatternView.postDelayed(clearPatternRunnable, 1000);
	}

	private void savePattern(List<LockPatternView.Cell> pattern) {
		AppVaultApplication app = AppVaultApplication.getInstance();
		app.getLockPatternUtils().saveLockPattern(pattern);
		TastyToast.makeText(getApplicationContext(), getString(R.string.gesture_make_saved), 0, 1);
		// Only first setup leaves the app logged in and opens the home screen. A change returns to
		// whatever screen started this one.
		if (!changeFlag) {
			AppStateHelper.setFirstStart(false);
			app.setSecurityQuestionRequired(true);
			app.setLoggedIn(true);
			startActivity(new Intent(this, LockHomeActivity.class));
		}
		finish();
	}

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
			// The size check comes first, so a short drawing never becomes the first pattern.
			// Example: 3 cells are refused at either step, and a short confirmation leaves
			// firstPattern as it was.
			if (pattern.size() < 4) {
				refuse(getString(R.string.password_short));
			} else if (firstPattern == null) {
				firstPattern = pattern;
				tipText.setText(R.string.gesture_make_confirm);
				// The grid is cleared at once, without the 1 s delay, so the confirmation starts
				// on an empty grid.
				lockPatternView.clearPattern();
			} else if (firstPattern.equals(pattern)) {
				savePattern(pattern);
			} else {
				// A mismatch starts over from the first drawing.
				firstPattern = null;
				tipText.setText(R.string.gesture_make_tips);
				refuse(getString(R.string.gesture_make_mismatch));
			}
		}
	};
}
