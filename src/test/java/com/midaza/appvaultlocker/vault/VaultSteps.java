/*
 * Drives the vault screens under Robolectric as a user would. Steps that post work end with
 * idle(), which runs the main looper through 500 ms of fake time so that posted callbacks finish
 * before the test looks. addFromPicker chains the other steps: it taps the add ripple, starts the
 * activity the vault asked for by way of nextClass, clicks the given rows and presses hide.
 */
package com.midaza.appvaultlocker.vault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.midaza.appvaultlocker.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What a user does on the vault screens, for the vault tests. */
class VaultSteps {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Taps a RippleView as a finger would and draws its ripple to the end, where it acts. */
	static void tapRipple(View ripple) {
		long t = SystemClock.uptimeMillis();
		// Down and up share the down time t and the point (5, 5), inside the view, so the view
		// reads them as one tap lifted 50 ms later.
		ripple.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ripple.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// The bitmap only gives draw() a surface to paint on; nothing reads its pixels.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 100; i++) {
			ripple.draw(canvas);
		}
	}

	/** Comes back to the screen from one opened over it. */
	static void back(org.robolectric.android.controller.ActivityController<?> screen) {
		screen.pause().resume();
		idle();
	}

	/** Presses a button of the dialog shown last. */
	static void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	static AdapterView<?> list(Activity activity) {
		return activity.findViewById(R.id.hide_view_list);
	}

	/** Taps + on the vault screen, checks the given rows of the picker that opens, taps hide. */
	static Activity addFromPicker(Activity vault, int... rows) {
		tapRipple(vault.findViewById(R.id.hide_btn_add));
		// getNextStartedActivity takes the intent off Robolectric's queue. If the tap started
		// nothing, it is null and nextClass fails on it.
		Intent next = shadowOf(vault).getNextStartedActivity();
		Activity picker = Robolectric.buildActivity(nextClass(next), next).setup().get();
		for (int row : rows) {
			// getChildAt counts laid-out children, so a row number is a position among the rows on
			// screen, not in the adapter.
			list(picker).getChildAt(row).performClick();
		}
		picker.findViewById(R.id.preview_btn_hide).performClick();
		idle();
		return picker;
	}

	static Class<? extends Activity> nextClass(Intent next) {
		try {
			return Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
