/*
 * Drives ActivityCheckGesture under Robolectric with a stored pattern. The numbers passed to
 * Draw.pattern match row * 3 + column, so 0, 1, 2, 5 is the stored pattern and 3, 4, 5, 8 a wrong
 * one. The tests read tip text, started activities, toasts and the view's enabled state. They
 * cover the right pattern, counted wrong tries, intruder logging, lockout levels and their
 * survival across screens, changing the pattern, and the user-mode buttons. Time moves only
 * through idle on the main looper, so countdowns can be checked to the second.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.data.Photo;
import com.midaza.appvaultlocker.service.IntruderLogService;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityCheckGestureTest {
	private final AppVaultApplication app = AppVaultApplication.getInstance();

	@Before
	public void storePattern() {
		// Each test starts past the first run, with the pattern stored through the same
		// LockPatternUtils the app uses.
		AppStateHelper.setFirstStart(false);
		app.getLockPatternUtils().saveLockPattern(Arrays.asList(LockPatternView.Cell.of(0, 0),
				LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2)));
	}

	private static ActivityCheckGesture open(Intent intent) {
		return Robolectric.buildActivity(ActivityCheckGesture.class, intent).setup().get();
	}

	private static LockPatternView lockView(ActivityCheckGesture a) {
		return a.findViewById(R.id.gesturepwd_unlock_lockview);
	}

	private static String tip(ActivityCheckGesture a) {
		return ((TextView) a.findViewById(R.id.gesturepwd_unlock_text)).getText().toString();
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms, running every task that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void rightPatternOpensHomeWithTheDeepLink() {
		// After a correct pattern, the deepLink extra given to the lock screen must reach the next
		// screen unchanged.
		ActivityCheckGesture a = open(new Intent().putExtra("deepLink", "vault://pics"));
		Draw.pattern(lockView(a), 0, 1, 2, 5);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LockHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("vault://pics", next.getStringExtra("deepLink"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void wrongTriesCountDownShortOnesOnlyToastAndIntrudersAreLoggedFromTheThird() {
		app.setWarningSoundEnabled(true);
		ActivityCheckGesture a = open(new Intent());
		IntruderLogService log = new IntruderLogService(a);
		// warningSound and its soundPool are read by reflection, so renaming either field in the
		// activity breaks this test.
		SoundPool sound = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "warningSound"), "soundPool");

		Draw.pattern(lockView(a), 3, 4, 5, 8);
		assertEquals("Wrong pattern, 4 tries left", tip(a));
		assertEquals(a.getResources().getColor(R.color.text_red), ((TextView) a.findViewById(R.id.gesturepwd_unlock_text)).getCurrentTextColor());
		idle(2000);
		// A two-cell stroke is too short: it only shows a toast and does not use up a try, as the
		// unchanged tip shows.
		Draw.pattern(lockView(a), 3, 4);
		assertEquals(a.getString(R.string.password_short), ShadowToast.getTextOfLatestToast());
		assertEquals("Wrong pattern, 4 tries left", tip(a));
		Draw.pattern(lockView(a), 3, 4, 5, 8);
		// After two counted errors, nothing is logged and no warning sound has played.
		assertTrue(log.getAllIntruders().isEmpty());
		assertFalse(shadowOf(sound).wasResourcePlayed(R.raw.warring01));

		// The third counted error is the first to sound the warning and to log an intruder. With
		// no camera registered yet, its record has no photo path, as checked below.
		Draw.pattern(lockView(a), 3, 4, 5, 8);
		assertEquals("Wrong pattern, 2 tries left", tip(a));
		assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.warring01));
		// Registering a front camera before the fourth error lets that try capture a photo, so the
		// second record has a path.
		ShadowCamera.addCameraInfo(0, frontCamera());
		Draw.pattern(lockView(a), 3, 4, 5, 8);
		// idle(0) runs only what is already queued, letting the capture finish before the log is
		// read.
		idle(0);
		List<Photo> intruders = log.getAllIntruders();
		assertEquals(2, intruders.size());
		assertNull(intruders.get(0).getPath());
		assertNotNull(intruders.get(1).getPath());
	}

	private static Camera.CameraInfo frontCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		return info;
	}

	/** Five wrong tries, then the view stays disabled for the level's time and counts down. */
	private static void lockout(ActivityCheckGesture a, long minutes) {
		for (int i = 0; i < 5; i++) {
			Draw.pattern(lockView(a), 3, 4, 5, 8);
		}
		// Two seconds after the fifth error, the view is disabled and the tip shows the full time
		// less one second, 59 for one minute.
		idle(2000);
		assertFalse(lockView(a).isEnabled());
		assertEquals("Try again in " + (minutes * 60 - 1) + " seconds", tip(a));
		// For one minute: still disabled 61.5 s after the fifth error, and enabled again with the
		// plain tip at 62.5 s.
		idle(minutes * 60000 - 500);
		assertFalse(lockView(a).isEnabled());
		idle(1000);
		assertTrue(lockView(a).isEnabled());
		assertEquals(a.getString(R.string.password_gestrue_tips), tip(a));
	}

	@Test
	public void fifthErrorLocksForOneTwoThreeTenThirtyMinutesThenWraps() {
		ActivityCheckGesture a = open(new Intent());
		// Each lockout raises the level, so the waits go 1, 2, 3, 10 and 30 minutes, and the sixth
		// is back at 1 minute.
		for (long minutes : new long[] { 1, 2, 3, 10, 30, 1 }) {
			lockout(a, minutes);
		}
	}

	@Test
	public void aNewScreenResumesARunningLockout() {
		// The lockout starts on one screen, runs 12 seconds, and then that screen is destroyed.
		ActivityController<ActivityCheckGesture> first = Robolectric.buildActivity(ActivityCheckGesture.class).setup();
		for (int i = 0; i < 5; i++) {
			Draw.pattern(lockView(first.get()), 3, 4, 5, 8);
		}
		idle(12000);
		first.pause().stop().destroy();

		// The new screen must continue the same lockout rather than start over. It is still
		// disabled at 59.1 s after the fifth error and enabled at 62.1 s, matching the lockout
		// helper's timing.
		ActivityCheckGesture a = open(new Intent());
		idle(100);
		assertFalse(lockView(a).isEnabled());
		Draw.pattern(lockView(a), 0, 1, 2, 5);
		// Nothing is started during the lockout, even for the right pattern.
		assertNull(shadowOf(a).getNextStartedActivity());
		idle(47000);
		assertFalse(lockView(a).isEnabled());
		idle(3000);
		assertTrue(lockView(a).isEnabled());
	}

	/** Leaving after a wrong try, or after a lockout that ran out on screen, doesn't lengthen the next lockout. */
	@Test
	public void aWrongTryOrAnEndedLockoutKeepsTheLevelOnReopening() {
		ActivityController<ActivityCheckGesture> first = Robolectric.buildActivity(ActivityCheckGesture.class).setup();
		// A single wrong try on a destroyed screen leaves the next screen's lockout at the first
		// level, one minute.
		Draw.pattern(lockView(first.get()), 3, 4, 5, 8);
		first.pause().stop().destroy();
		ActivityController<ActivityCheckGesture> second = Robolectric.buildActivity(ActivityCheckGesture.class).setup();
		lockout(second.get(), 1);
		second.pause().stop().destroy();
		// The lockout that ran out on screen raised the level once, so a fresh screen's next
		// lockout lasts two minutes.
		lockout(open(new Intent()), 2);
	}

	@Test
	public void changePatternFromSettingsAsksForTheOldOneFirst() {
		// With change_password set, a correct pattern opens ActivityGestureMake with change_flag
		// instead of the home screen.
		ActivityCheckGesture a = open(new Intent().putExtra("change_password", true));
		Draw.pattern(lockView(a), 0, 1, 2, 5);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("change_flag", false));
		ActivityGestureMake make = Robolectric.buildActivity(ActivityGestureMake.class, next).setup().get();
		LockPatternView view = make.findViewById(R.id.gesture_make_lockview);
		// The new pattern 6, 7, 8, 5 is drawn twice to enter and confirm it; the maker then
		// finishes without opening anything.
		Draw.pattern(view, 6, 7, 8, 5);
		Draw.pattern(view, 6, 7, 8, 5);
		assertTrue(make.isFinishing());
		assertNull(shadowOf(make).getNextStartedActivity());

		a = open(new Intent());
		Draw.pattern(lockView(a), 0, 1, 2, 5);
		// The old pattern now fails, and the new one opens LockHomeActivity.
		assertNull(shadowOf(a).getNextStartedActivity());
		Draw.pattern(lockView(a), 6, 7, 8, 5);
		assertEquals(LockHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userModeButtonUserCheckBoxAndMissingPattern() {
		ActivityCheckGesture a = open(new Intent());
		// The user-mode button turns user mode on and closes the lock screen.
		a.findViewById(R.id.btn_user_model).performClick();
		assertTrue(app.isUserMode());
		assertTrue(a.isFinishing());

		a = open(new Intent());
		// With the user check box set, a correct pattern leaves user mode off.
		a.findViewById(R.id.btn_user_check).performClick();
		assertTrue(AppStateHelper.isUserChecked());
		Draw.pattern(lockView(a), 0, 1, 2, 5);
		assertFalse(app.isUserMode());

		// Clearing lock_pattern, the preferences file where LockPatternUtils keeps its hashes,
		// leaves no pattern. Opening the lock screen then goes straight to ActivityGestureMake.
		app.getSharedPreferences("lock_pattern", 0).edit().clear().commit();
		a = open(new Intent());
		assertEquals(ActivityGestureMake.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
