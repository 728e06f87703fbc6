/*
 * Follows the PIN lock from choosing it on the starting steps screen, through setting a PIN, to
 * checking it. The first ActivityCheckPin sets the PIN from its first accepted entry. A later one
 * checks entries against it and passes the deepLink extra on to LockHomeActivity.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.AppStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityCheckPinTest {

	private static void enter(Activity a, String pin) {
		((EditText) a.findViewById(R.id.et_pin)).setText(pin);
		a.findViewById(R.id.btn_pin_ok).performClick();
	}

	@Test
	public void firstEntrySetsThePinThenOnlyTheRightPinUnlocks() {
		Activity steps = Robolectric.buildActivity(StartingStepsActivity.class).setup().get();
		// The PIN button turns PIN locking on and starts the PIN screen, which is built here from
		// that same intent.
		steps.findViewById(R.id.btn_pin).performClick();
		assertTrue(AppStateHelper.isPinLock());
		Activity a = Robolectric.buildActivity(ActivityCheckPin.class, shadowOf(steps).getNextStartedActivity()).setup().get();
		assertEquals(a.getString(R.string.pin_set_tips), ((TextView) a.findViewById(R.id.pin_text)).getText().toString());
		// A two-digit PIN is refused with a toast and sets nothing; four digits are accepted.
		enter(a, "12");
		assertEquals(a.getString(R.string.pin_short), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		enter(a, "1234");
		assertEquals(LockHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Setting the first PIN also ends the first start.
		assertFalse(AppStateHelper.isFirstStart());

		a = Robolectric.buildActivity(ActivityCheckPin.class, new Intent().putExtra("deepLink", "vault://pics")).setup().get();
		// A wrong PIN only shows a toast; the screen stays open and starts nothing.
		enter(a, "9999");
		assertEquals(a.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		enter(a, "1234");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LockHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("vault://pics", next.getStringExtra("deepLink"));
	}
}
