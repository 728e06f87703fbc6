/*
 * Robolectric tests of the screen that sets the security question and answer. showsTip() looks for
 * a TapTargetView among the window's decor children, which appears only on the first open. The
 * question can be picked from the spinner or from a dialog opened by tapping the question text,
 * and each pick is stored at once. Save stores the hash of the answer from SecurityHash, shows a
 * toast and finishes; an empty answer gives a different toast and keeps the screen open.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.util.SecurityHash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecuritySetQATest {

	private static boolean showsTip(SecuritySetQA activity) {
		// The tip view is attached as a direct child of the decor view, so only that level is
		// searched.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof TapTargetView) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void questionAndAnswerAreStored() {
		AppVaultApplication app = AppVaultApplication.getInstance();
		SecuritySetQA activity = Robolectric.buildActivity(SecuritySetQA.class).setup().get();
		assertTrue(showsTip(activity));

		Spinner spinner = activity.findViewById(R.id.spinner1);
		spinner.setSelection(6);
		// The spinner's selection listener is posted, so the main looper is idled before the
		// stored index is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, app.getSecurityQuestion());

		TextView question = activity.findViewById(R.id.wv_question);
		question.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The second radio button stores question index 1, closes the dialog and shows that
		// question's text.
		dialog.findViewById(R.id.radio_question2).performClick();
		assertEquals(1, app.getSecurityQuestion());
		assertFalse(dialog.isShowing());
		assertEquals(activity.getString(R.string.password_question_02), question.getText().toString());

		((EditText) activity.findViewById(R.id.secretanswer)).setText("Rex");
		activity.findViewById(R.id.btn_save).performClick();
		// The answer is stored as its hash, not as the typed text.
		assertEquals(SecurityHash.hash("Rex"), app.getSecurityAnswer());
		assertEquals(activity.getString(R.string.password_answer_set_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		SecuritySetQA reopened = Robolectric.buildActivity(SecuritySetQA.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Reopening and pressing back finishes the screen and leaves the stored question and
		// answer unchanged.
		reopened.onBackPressed();
		assertTrue(reopened.isFinishing());
		assertEquals(1, app.getSecurityQuestion());
		assertEquals(SecurityHash.hash("Rex"), app.getSecurityAnswer());
	}

	@Test
	public void emptyAnswerIsRefusedAndTipShowsOnce() {
		// The first build uses up the one-time tip, so the second build shows none.
		Robolectric.buildActivity(SecuritySetQA.class).setup();
		SecuritySetQA activity = Robolectric.buildActivity(SecuritySetQA.class).setup().get();
		assertFalse(showsTip(activity));
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals(activity.getString(R.string.password_answer_null_toast), ShadowToast.getTextOfLatestToast());
		// The empty answer is refused: nothing is stored and the screen stays open until btn_menu
		// closes it.
		assertNull(AppVaultApplication.getInstance().getSecurityAnswer());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.btn_menu).performClick();
		assertTrue(activity.isFinishing());
	}
}
