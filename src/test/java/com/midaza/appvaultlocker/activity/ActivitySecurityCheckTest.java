/*
 * Walks the forgotten-pattern path end to end. A question and answer are saved through
 * SecuritySetQA, and the lock screen's more menu leads to the forgot link. ActivitySecurityCheck
 * then asks the saved question, and only the saved answer leads to ActivityGestureMake in change
 * mode. Empty and wrong answers each show a toast and leave the check screen open.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivitySecurityCheckTest {

	@Test
	public void forgottenPatternIsResetAfterTheRightAnswer() {
		AppVaultApplication app = AppVaultApplication.getInstance();
		AppStateHelper.setFirstStart(false);
		// Stores the same pattern as the gesture tests, so the lock screen has a pattern to reset.
		app.getLockPatternUtils().saveLockPattern(Arrays.asList(LockPatternView.Cell.of(0, 0),
				LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2)));
		SecuritySetQA qa = Robolectric.buildActivity(SecuritySetQA.class).setup().get();
		((Spinner) qa.findViewById(R.id.spinner1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) qa.findViewById(R.id.secretanswer)).setText("Rex");
		qa.findViewById(R.id.btn_save).performClick();

		ActivityCheckGesture lock = Robolectric.buildActivity(ActivityCheckGesture.class).setup().get();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.btn_more).getVisibility());
		lock.findViewById(R.id.btn_more).performClick();
		// The pop-up layout must be visible once half a second of looper time has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.layout_pop).getVisibility());
		lock.findViewById(R.id.gesturepwd_unlock_forget).performClick();
		Intent next = shadowOf(lock).getNextStartedActivity();
		assertEquals(ActivitySecurityCheck.class.getName(), next.getComponent().getClassName());

		Activity check = Robolectric.buildActivity(ActivitySecurityCheck.class, next).setup().get();
		assertEquals("What's the name of your favorite pet?", ((TextView) check.findViewById(R.id.tv_question)).getText().toString());
		check.findViewById(R.id.btn_answer_ok).performClick();
		assertEquals("Please enter an answer", ShadowToast.getTextOfLatestToast());
		EditText answer = check.findViewById(R.id.et_answer);
		answer.setText("Max");
		check.findViewById(R.id.btn_answer_ok).performClick();
		// A wrong answer keeps the check screen open, so another answer can be tried.
		assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
		answer.setText("Rex");
		check.findViewById(R.id.btn_answer_ok).performClick();
		next = shadowOf(check).getNextStartedActivity();
		assertEquals(ActivityGestureMake.class.getName(), next.getComponent().getClassName());
		// The maker opens with change_flag set, the same extra used when the pattern is changed
		// from the lock screen.
		assertTrue(next.getBooleanExtra("change_flag", false));
	}
}
