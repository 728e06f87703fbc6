/*
 * Test aid that touches the centre of each given cell of a 3×3 pattern grid, sending one down,
 * then moves and an up at the last point.
 */
package com.midaza.appvaultlocker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.midaza.appvaultlocker.widget.LockPatternView;

/** Test aid: draws a pattern on a laid-out LockPatternView with a finger, cells numbered 0..8. */
final class Draw {
	private Draw() {
	}

	static void pattern(LockPatternView view, int... cells) {
		// Idling lets the pending layout finish, so the view's width and height are real before
		// the cell size is worked out.
		shadowOf(Looper.getMainLooper()).idle();
		// The grid fills the area inside the padding. For example, on a 300 px wide view with no
		// padding, w is 100 and cell 5 (column 2, row 1) is touched at x 250.
		float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
		float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			x = view.getPaddingLeft() + w * (cells[i] % 3 + 0.5f);
			y = view.getPaddingTop() + h * (cells[i] / 3 + 0.5f);
			// Each event is stamped one millisecond after the previous one; only the first is
			// ACTION_DOWN.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, x, y, 0));
	}
}
