/*
 * Robolectric tests of first-start setup with a pattern, using Draw to trace cells on the
 * LockPatternView. A four-cell pattern drawn twice is saved and first start is cleared. Control
 * then goes to LockHomeActivity, which asks for the security question once. A three-cell pattern
 * is refused as too short, and a confirm that does not match resets the prompt without saving.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartingStepsActivityTest {

	@Test
	public void firstStartWithPatternSavesItAndAsksForTheSecurityQuestionOnce() {
		Activity steps = Robolectric.buildActivity(StartingStepsActivity.class).setup().get();
		// The pattern button opens ActivityGestureMake and leaves pin lock off.
		steps.findViewById(R.id.btn_pattern).performClick();
		Intent next = shadowOf(steps).getNextStartedActivity();
		assertEquals(ActivityGestureMake.class.getName(), next.getComponent().getClassName());
		assertFalse(AppStateHelper.isPinLock());

		ActivityGestureMake make = Robolectric.buildActivity(ActivityGestureMake.class, next).setup().get();
		LockPatternView view = make.findViewById(R.id.gesture_make_lockview);
		// The first draw asks for the pattern to be confirmed; the same four cells again save it,
		// clear first start, finish the screen and open LockHomeActivity.
		Draw.pattern(view, 0, 1, 2, 5);
		assertEquals(make.getString(R.string.gesture_make_confirm), ((TextView) make.findViewById(R.id.gesture_make_text)).getText().toString());
		Draw.pattern(view, 0, 1, 2, 5);
		assertTrue(make.isFinishing());
		assertFalse(AppStateHelper.isFirstStart());
		assertTrue(AppVaultApplication.getInstance().getLockPatternUtils().hasPattern());
		next = shadowOf(make).getNextStartedActivity();
		assertEquals(LockHomeActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<LockHomeActivity> home = Robolectric.buildActivity(LockHomeActivity.class, next).setup();
		// On its first open after setup, the home screen starts SecuritySetQA; after pause and
		// resume it starts nothing, so it asks only once.
		next = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(SecuritySetQA.class.getName(), next.getComponent().getClassName());
		home.pause().resume();
		assertNull(shadowOf(home.get()).getNextStartedActivity());
	}

	@Test
	public void shortOrMismatchedPatternIsRefusedWithAMessage() {
		ActivityGestureMake make = Robolectric.buildActivity(ActivityGestureMake.class).setup().get();
		LockPatternView view = make.findViewById(R.id.gesture_make_lockview);
		// Three cells are below the accepted length, so only the too-short toast appears and
		// nothing is recorded to confirm.
		Draw.pattern(view, 0, 1, 2);
		assertEquals(make.getString(R.string.password_short), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Draw.pattern(view, 0, 1, 2, 5);
		// The five-cell confirm differs from the four-cell first draw. This gives the mismatch
		// toast, sets the prompt back to the tips text, saves no pattern and keeps the screen
		// open.
		Draw.pattern(view, 0, 1, 2, 5, 8);
		assertEquals(make.getString(R.string.gesture_make_mismatch), ShadowToast.getTextOfLatestToast());
		assertEquals(make.getString(R.string.gesture_make_tips), ((TextView) make.findViewById(R.id.gesture_make_text)).getText().toString());
		assertFalse(AppVaultApplication.getInstance().getLockPatternUtils().hasPattern());
		assertFalse(make.isFinishing());
	}
}
