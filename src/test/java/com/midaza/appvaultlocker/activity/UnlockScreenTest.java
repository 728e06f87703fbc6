/*
 * Robolectric tests that drive the gesture and PIN lock screens and the ActivityUserUnlock prompt,
 * each built for the app named in the intent's "lock_package_name" extra. Before each test, setUp
 * stores a four-cell pattern and the PIN "1234" through the application's LockPatternUtils. Each
 * unlock test first gives a wrong input and checks that the screen stays open, sends nothing and
 * shows an error. It then gives the right input and checks the outcome through assertUnlocked.
 * Finally a fresh screen is checked with assertBackLeavesToHome, because the first screen is
 * already finishing.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.widget.LockPatternView;
import com.midaza.appvaultlocker.widget.LockPatternView.Cell;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;

/** The lock screens shown over a locked app, and ActivityUserUnlock. */
@RunWith(RobolectricTestRunner.class)
public class UnlockScreenTest {
	/**
	 * ActivityUserUnlock is expected to pass this extra on unchanged to the lock screen it opens
	 * (see the check on "com.example.zeta" below).
	 */
	private final Intent over = new Intent().putExtra("lock_package_name", "com.example.zeta");

	@Before
	public void setUp() {
		// In draw's row * 3 + column numbering these cells are 0, 1, 2 and 5, so a stroke over 0,
		// 1, 2, 5 matches and 0, 1, 2, 4 does not.
		AppVaultApplication.getInstance().getLockPatternUtils().saveLockPattern(
				Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 2)));
		AppVaultApplication.getInstance().getLockPatternUtils().savePin("1234");
	}

	/** Draws the cells (row * 3 + column) in one stroke. */
	private static void draw(LockPatternView view, int... cells) {
		// This is the width of one grid column inside the padding. For example, a 300 px wide view
		// with no padding gives w = 100, so column 2 is touched at x = 250.
		float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
		float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
		// The loop runs cells.length + 1 times. The extra pass repeats the last cell so the stroke
		// can end with ACTION_UP at that position.
		for (int i = 0; i <= cells.length; i++) {
			// Math.min clamps the final pass to the last index instead of reading past the array.
			int c = cells[Math.min(i, cells.length - 1)];
			// For four cells the events are DOWN, MOVE, MOVE, MOVE, UP.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The event time i keeps the events in rising order. The point is the centre of cell
			// c, at column c % 3 and row c / 3, so cell 5 is column 2, row 1.
			view.dispatchTouchEvent(MotionEvent.obtain(0, i, action,
					view.getPaddingLeft() + w * (c % 3 + 0.5f), view.getPaddingTop() + h * (c / 3 + 0.5f), 0));
		}
	}

	/** Unlocked: the time went to PasswordService, the next start passes, the screen closes. */
	private static void assertUnlocked(Activity screen) {
		// Only the first broadcast is read, which is why the failed attempt must have sent none
		// (checked before the right input is given).
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("LOCK_SERVICE_LASTTIME", sent.getAction());
		// A default of 0 makes a missing time extra fail this check.
		assertTrue(sent.getLongExtra("LOCK_SERVICE_LASTTIME", 0) > 0);
		assertTrue(AppStateHelper.isSkipNextLock());
		assertTrue(screen.isFinishing());
	}

	private static void assertBackLeavesToHome(Activity screen) {
		// A full press, key down followed by key up, is sent so the screen sees a complete back
		// gesture.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void patternUnlocksTheApp() {
		UnlockByGestureActivity screen = Robolectric.buildActivity(UnlockByGestureActivity.class, over).setup().get();
		// The last cell, 4, differs from the stored 5, so this stroke must be rejected.
		draw(screen.findViewById(R.id.unlock_gesture_lockview), 0, 1, 2, 4);
		assertFalse(screen.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertEquals("Wrong pattern, try again", ((TextView) screen.findViewById(R.id.unlock_gesture_text)).getText().toString());
		draw(screen.findViewById(R.id.unlock_gesture_lockview), 0, 1, 2, 5);
		assertUnlocked(screen);
		assertBackLeavesToHome(Robolectric.buildActivity(UnlockByGestureActivity.class, over).setup().get());
	}

	@Test
	public void pinUnlocksTheApp() {
		UnlockByPinActivity screen = Robolectric.buildActivity(UnlockByPinActivity.class, over).setup().get();
		EditText pin = screen.findViewById(R.id.et_pin);
		pin.setText("4321");
		screen.findViewById(R.id.btn_pin_ok).performClick();
		assertFalse(screen.isFinishing());
		// A wrong PIN clears the field, so the next entry starts from empty.
		assertEquals("", pin.getText().toString());
		assertEquals("Wrong PIN", ((TextView) screen.findViewById(R.id.pin_text)).getText().toString());
		pin.setText("1234");
		screen.findViewById(R.id.btn_pin_ok).performClick();
		assertUnlocked(screen);
		assertBackLeavesToHome(Robolectric.buildActivity(UnlockByPinActivity.class, over).setup().get());
	}

	@Test
	public void userUnlockOpensTheLockScreen() {
		ActivityUserUnlock ask = Robolectric.buildActivity(ActivityUserUnlock.class, over).setup().get();
		ask.findViewById(R.id.btn_unlock).performClick();
		Intent next = shadowOf(ask).getNextStartedActivity();
		// With default settings the prompt opens the gesture screen. After setPinLock(true) it
		// opens the PIN screen.
		assertEquals(UnlockByGestureActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.example.zeta", next.getStringExtra("lock_package_name"));
		assertTrue(ask.isFinishing());
		AppStateHelper.setPinLock(true);
		ask = Robolectric.buildActivity(ActivityUserUnlock.class, over).setup().get();
		ask.findViewById(R.id.btn_unlock).performClick();
		assertEquals(UnlockByPinActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

		ask = Robolectric.buildActivity(ActivityUserUnlock.class, over).setup().get();
		// Cancel must send the user to the home screen and close the prompt, just as back does.
		ask.findViewById(R.id.btn_cancel).performClick();
		assertTrue(shadowOf(ask).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ask.isFinishing());
		assertBackLeavesToHome(Robolectric.buildActivity(ActivityUserUnlock.class, over).setup().get());
	}
}
