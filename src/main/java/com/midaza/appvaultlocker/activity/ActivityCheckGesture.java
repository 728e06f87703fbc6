/*
 * Pattern unlock screen: a drawn pattern is checked against the stored one, and a match opens
 * either the home screen (forwarding any deepLink extra) or the pattern-making screen in
 * change-password mode. Wrong patterns of four or more cells raise errorCount; from the third
 * error an intruder record is logged with an optional photo and warning sound, and at the fifth
 * the pattern view is disabled for a lockout whose length grows with lockLevel. The unlocked flag,
 * lock level and seconds left are saved to the application in onStop and onDestroy and read back
 * in onCreate so a running lockout survives a relaunch. skipLockOnStop decides whether leaving the
 * screen calls exitLockScreen.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.data.Photo;
import com.midaza.appvaultlocker.service.IntruderLogService;
import com.midaza.appvaultlocker.service.SoundPlayer;
import com.midaza.appvaultlocker.service.SurfacePreviewHelper;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.settings.PopAnimationListener;
import com.midaza.appvaultlocker.widget.LockPatternView;
import com.midaza.appvaultlocker.widget.actionview.ActionView;
import com.midaza.appvaultlocker.widget.actionview.CloseAction;
import com.midaza.appvaultlocker.widget.actionview.MoreAction;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Date;
import java.util.List;

public class ActivityCheckGesture extends ActivityBase {
	private boolean changePassword;

	private ScaleAnimation showAnimation;
	private ScaleAnimation hideAnimation;

	private TextView tipText;
	private LockPatternView lockPatternView;
	private Animation shakeAnimation;
	private int errorCount = 0;
	private CountDownTimer lockTimer = null;
	private Handler handler = new Handler();
	/**
	 * Lockout lengths in milliseconds, indexed by lockLevel 0 to 4: 1, 2, 3, 10 and 30 minutes.
	 */
	private int[] lockDurations = { 60000, 120000, 180000, 600000, 1800000 };
	private int lockLevel = 0;
	/**
	 * Starts true and becomes false after any wrong pattern; saved with the lock state so onCreate
	 * knows whether to check for a running lockout.
	 */
	private boolean unlocked = true;
	/**
	 * When set, lockoutRunnable resumes the saved remaining time instead of starting a full
	 * lockout.
	 */
	private boolean pendingLockCheck = false;
	/**
	 * Updated on each countdown tick and saved on stop, so a relaunch can resume the lockout.
	 */
	private int remainingSeconds = 0;
	private AppVaultApplication app = AppVaultApplication.getInstance();	
	/**
	 * When true, onStop does not call exitLockScreen; set before any navigation this screen starts
	 * itself.
	 */
	boolean skipLockOnStop = false;

	private IntruderLogService recordService;
	private SoundPlayer warningSound;
	private SurfaceView picSurfaceView;
	private SurfacePreviewHelper surfaceHelper;	

	private ActionView moreButton;
	private View popLayout;
	
	private ImageView checkImage;
	
	/**
	 * Does nothing when the menu is already hidden; otherwise restores the "more" icon and plays
	 * the hide animation.
	 */
	private void hidePopMenu() {
		if(popLayout.getVisibility() == View.VISIBLE) {
			moreButton.setAction(new MoreAction(), 1);
			popLayout.clearAnimation();
			popLayout.startAnimation(hideAnimation);
		}
	}

	/**
	 * Both animations scale around the view's top-right corner (pivot x 1, y 0 relative to itself)
	 * over 160 ms; the listener gets the layout with 0 for show and 1 for hide.
	 */
	private void initAnimations() {
		AccelerateInterpolator accelerator = new AccelerateInterpolator();

		// scale animations for the pop menu appearing and disappearing
		showAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		hideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);

		showAnimation.setDuration(160);
		showAnimation.setInterpolator(accelerator);
		showAnimation.setAnimationListener(new PopAnimationListener(popLayout, 0));

		hideAnimation.setDuration(160);
		hideAnimation.setInterpolator(accelerator);
		hideAnimation.setAnimationListener(new PopAnimationListener(popLayout, 1));
	}
	
	/**
	 * The button shows a close icon while the menu is open and the "more" icon while it is closed.
	 */
	private void togglePopMenu() {
		if (this.popLayout.getVisibility() == View.VISIBLE) {
			moreButton.setAction(new MoreAction(), 1);
			this.popLayout.clearAnimation();
			this.popLayout.startAnimation(hideAnimation);
		} else {
			moreButton.setAction(new CloseAction(), 1);
			this.popLayout.clearAnimation();
			this.popLayout.startAnimation(showAnimation);
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_user_model:
			AppVaultApplication.getInstance().setUserMode(true);
			this.finish();
			break;
		case R.id.gesturepwd_unlock_forget:
			// Keeps onStop from calling exitLockScreen while the security check screen is opened
			// on top.
			skipLockOnStop = true;
			startActivity(new Intent(this, ActivitySecurityCheck.class));
			this.hidePopMenu();
			break;
		case R.id.btn_user_check:
			// Flips the stored flag, then shows the checkbox image that matches the new value.
			AppStateHelper.setUserChecked(!AppStateHelper.isUserChecked());
			if(AppStateHelper.isUserChecked()){
				this.checkImage.setImageResource(R.drawable.checkbox_select);				
			}else{
				this.checkImage.setImageResource(R.drawable.checkbox_unselect);				
			}			
			break;
		case R.id.btn_more:
			togglePopMenu();
			break;	
		}
		super.onClickEvent(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_gesture);
		
		recordService = new IntruderLogService(getApplicationContext());	    
		warningSound = new SoundPlayer(getApplicationContext());
		
		picSurfaceView = (SurfaceView) this.findViewById(R.id.picSurfaceView); 	
		surfaceHelper = new SurfacePreviewHelper(getApplicationContext(), picSurfaceView, recordService);
	
		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		lockPatternView.setOnPatternListener(patternListener);
		lockPatternView.setTactileFeedbackEnabled(true);

		tipText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		checkImage = (ImageView) findViewById(R.id.iv_user_check);

		String securityAnswer = AppVaultApplication.getInstance().getSecurityAnswer();
		changePassword = getIntent().getBooleanExtra("change_password", false);
		// In change-password mode, leaving the screen never calls exitLockScreen.
		skipLockOnStop = changePassword;

		unlocked = app.getUnlockState();
		lockLevel = app.getLockLevel();
		if (!unlocked) {
			pendingLockCheck = true;
			long lockedAt = app.getLastAttemptTime();
			long now = (new Date()).getTime();			
			// If the saved lockout is still running, it is resumed shortly after startup; for
			// example, 60 s saved with 45 s elapsed leaves 15 s. If one was saved and has expired
			// since, the level advances one step, wrapping from 4 to 0. A wrong try with no lockout,
			// or a lockout that ended on screen (its timer already advanced the level), saves none.
			if (now - lockedAt < app.getRemainingSeconds() * 1000) {
				handler.postDelayed(lockoutRunnable, 100);
			} else if (app.getRemainingSeconds() > 0) {
				pendingLockCheck = false;
				lockLevel++;
				if (lockLevel > 4) {
					lockLevel = 0;
				}
				app.setLockLevel(lockLevel);
			} else {
				pendingLockCheck = false;
			}
		}
		
		popLayout = this.findViewById(R.id.layout_pop);
		moreButton = (ActionView) this.findViewById(R.id.btn_more);
		initAnimations();
		
		// The menu button is offered only when a security answer has been stored.
		if (!TextUtils.isEmpty(securityAnswer)) {
			moreButton.setVisibility(View.VISIBLE);
		} else {
			moreButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		surfaceHelper.release();
		// Saves the current time as the last attempt time; the next onCreate subtracts it to tell
		// how much of a saved lockout has passed.
		app.saveLockState(unlocked, new Date().getTime(), lockLevel, remainingSeconds);
		if (lockTimer != null) {
			lockTimer.cancel();
		}
		handler.removeCallbacks(lockoutRunnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no pattern stored, the user is sent to create one; any exception from the check is
		// ignored and the screen stays.
		try {
			if (!AppVaultApplication.getInstance().getLockPatternUtils().hasPattern()) {
				skipLockOnStop = true;
				startActivity(new Intent(this, ActivityGestureMake.class));
				finish();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		surfaceHelper.release();
		app.saveLockState(unlocked, new Date().getTime(), lockLevel, remainingSeconds);
		if (!skipLockOnStop) {
			AppVaultApplication.getInstance().exitLockScreen(this);
		}
		super.onStop();
	}

	/**
	 * Scheduled 2 s after a wrong pattern that does not trigger a lockout; cancelled if the user
	 * starts drawing again or the pattern is cleared first.
	 */
	private Runnable clearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			lockPatternView.clearPattern();
		}
	};

	protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		private void patternInProgress() {
		}
		
		@Override
		public void onPatternCleared() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern == null) {
				return;
			}
			
			if (AppVaultApplication.getInstance().getLockPatternUtils().checkPattern(pattern)) {
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

				// Set before navigating so onStop does not exit, and so the unlocked state is what
				// gets saved.
				skipLockOnStop = true;
				unlocked = true;
				
				Intent intent = null;		
				if (changePassword == true) {
					intent = new Intent(ActivityCheckGesture.this, ActivityGestureMake.class);
					intent.putExtra("change_flag", true);
				} else {
					// User mode is switched off only when both user mode and the user-checked flag
					// are on.
					if(AppVaultApplication.getInstance().isUserMode() == true && AppStateHelper.isUserChecked() == true){
						AppVaultApplication.getInstance().setUserMode(false);
					}					
					intent = new Intent(ActivityCheckGesture.this, LockHomeActivity.class);
					
					if (getIntent().getStringExtra("deepLink") != null
							&& !getIntent().getStringExtra("deepLink").isEmpty()) {
						intent.putExtra("deepLink", getIntent().getStringExtra("deepLink"));
					}
					AppVaultApplication.getInstance().setLoggedIn(true);
				}
				startActivity(intent);
				finish();
			} else {
				unlocked = false;
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				// Patterns shorter than four cells only show a toast and never count toward
				// errorCount.
				if (pattern.size() >= 4) {
					errorCount++;
					// Tries left counts down from 5, e.g. a third error shows 2; at 0 the wait
					// toast is shown as well, and negative values update nothing.
					int triesLeft = 5 - errorCount;
					if (triesLeft >= 0) {
						if (triesLeft == 0) {
							TastyToast.makeText(getApplicationContext(),
									getResources().getString(R.string.password_error_wait), 1, 3);
						}
						String text = String.format(getResources().getString(R.string.password_error_count), triesLeft);
						tipText.setText(text);
						tipText.setTextColor(getResources().getColor(R.color.text_red));					
						tipText.startAnimation(shakeAnimation);
					}
				} else {
					TastyToast.makeText(getApplicationContext(),
							getResources().getString(R.string.password_short), 0, 4);
				}
				// Once three errors have been counted, every wrong pattern, including a short one,
				// inserts an intruder record named with the package name, and the returned id is
				// stored on the photo before the optional capture.
				if (errorCount >= 3) {
					Photo photo = new Photo();
					photo.setDate(new Date());				
					photo.setName(getApplication().getPackageName());			
					photo.setId(recordService.insertIntruder(photo));
					if (app.isIntruderPhotoEnabled() == true) {
						if (surfaceHelper != null) {
							surfaceHelper.photo = photo;
							surfaceHelper.takePicture();						
						}						
					}
					
					if(app.isWarningSoundEnabled() == true){
						warningSound.playWarning();
					}
				}
				
				// From the fifth error the lockout starts 2 s later, leaving the wrong pattern on
				// screen until then instead of clearing it.
				if (errorCount >= 5) {
					handler.postDelayed(lockoutRunnable, 2000);
				} else {
					lockPatternView.postDelayed(clearPatternRunnable, 2000);
				}
			}
		}

		@Override
		public void onPatternProgress(List<LockPatternView.Cell> pattern) {
		}

		@Override
		public void onPatternStart() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
			patternInProgress();
		}
	};

	/**
	 * In the resumed case the duration is the saved seconds minus the time elapsed since, e.g. 120
	 * s saved and 30 s elapsed gives 90000 ms; if the saved time has already run out, ms stays 0
	 * and the timer finishes at once. Otherwise it is the full length for the current level plus 1
	 * ms, e.g. 60001 ms at level 0.
	 */
	Runnable lockoutRunnable = new Runnable() {
		@Override
		public void run() {
			lockPatternView.clearPattern();
			lockPatternView.setEnabled(false);
			long ms = 0;
			if (ActivityCheckGesture.this.pendingLockCheck) {
				ActivityCheckGesture.this.pendingLockCheck = false;
				long lockedAt = app.getLastAttemptTime();
				long now = (new Date()).getTime();
				long offset = now - lockedAt;			
				if (offset < app.getRemainingSeconds() * 1000) {
					ms = app.getRemainingSeconds() * 1000 - offset;
				}
			} else {
				ms = ActivityCheckGesture.this.lockDurations[ActivityCheckGesture.this.lockLevel] + 1;
			}
			// Ticks once a second; on finish the view is re-enabled, errorCount resets and the
			// level advances, wrapping from 4 to 0, so the next lockout lasts longer.
			lockTimer = new CountDownTimer(ms, 1000) {
				@Override
				public void onFinish() {
					lockPatternView.setEnabled(true);
					errorCount = 0;
					lockLevel++;
					if (lockLevel > 4) {
						lockLevel = 0;
					}
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Whole seconds left minus one, e.g. 5400 ms left gives 5 − 1 = 4; at 0 or
					// below the normal tip text and white colour are restored.
					int s = (int) (millisUntilFinished / 1000) - 1;					
					remainingSeconds = s;
					if (s > 0) {
						String text = String.format(getResources().getString(R.string.password_time), s);
						tipText.setText(text);						
					} else {
						tipText.setText(R.string.password_gestrue_tips);
						tipText.setTextColor(Color.WHITE);	
					}
				}
			}.start();
		}
	};
}
