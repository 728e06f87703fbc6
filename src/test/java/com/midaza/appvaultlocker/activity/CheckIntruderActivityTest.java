/*
 * Robolectric tests of the intruder log screen, writing records straight into the
 * IntruderLogService store that the activity reads. The first visit shows an IntruderDialog: OK
 * opens settings and cancel only closes it. Later visits show no dialog. The clear button shows a
 * bar: Yes empties both the store and the list and switches to the empty view. Left unanswered,
 * the bar closes by itself and every record is kept.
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
import android.widget.ListView;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.data.Photo;
import com.midaza.appvaultlocker.dialog.IntruderDialog;
import com.midaza.appvaultlocker.service.IntruderLogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CheckIntruderActivityTest {

	/**
	 * The log writes to the application's own store, so records inserted here are the ones the
	 * activity lists on setup.
	 */
	private final IntruderLogService log = new IntruderLogService(RuntimeEnvironment.getApplication());

	@Test
	public void listsRecordsAndYesClearsAll() {
		// A fixed time makes the expected date text exact, since both sides format it with the
		// default date-time format.
		Date when = new Date(1500000000000L);
		log.insertIntruder(new Photo(null, false, when, "/sdcard/intruder.jpg", "com.app.one"));
		// A null photo path makes this row hide its photo view, which is checked at position 1.
		log.insertIntruder(new Photo(null, false, new Date(), null, "com.app.two"));
		CheckIntruderActivity activity = Robolectric.buildActivity(CheckIntruderActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof IntruderDialog && dialog.isShowing());
		// OK on the first-visit dialog opens ActivitySettings and dismisses the dialog.
		dialog.findViewById(R.id.intruder_ok).performClick();
		assertEquals(ActivitySettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(dialog.isShowing());

		ListView list = activity.findViewById(R.id.myprivatelistview);
		assertEquals(2, list.getAdapter().getCount());
		// The record inserted first, the one with a photo path, is at position 0.
		View withPhoto = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, withPhoto.findViewById(R.id.intruder_photo).getVisibility());
		assertEquals(DateFormat.getDateTimeInstance().format(when),
				((TextView) withPhoto.findViewById(R.id.intruder_date)).getText().toString());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.intruder_photo).getVisibility());

		activity.findViewById(R.id.btn_clear).performClick();
		Dialog bar = ShadowDialog.getLatestDialog();
		ArrayList<View> yes = new ArrayList<>();
		// The bar's button is found by its visible text, so this depends on the label reading
		// "Yes".
		bar.getWindow().getDecorView().findViewsWithText(yes, "Yes", View.FIND_VIEWS_WITH_TEXT);
		yes.get(0).performClick();
		assertEquals(0, log.getAllIntruders().size());
		assertEquals(0, list.getAdapter().getCount());
		// With no records left, the list is hidden, the empty view is shown and the clear button
		// becomes invisible but still takes its space.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.myprivate_noshow).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_clear).getVisibility());
	}

	@Test
	public void dialogOnFirstVisitOnlyAndUnansweredBarKeepsRecords() {
		CheckIntruderActivity first = Robolectric.buildActivity(CheckIntruderActivity.class).setup().get();
		// An empty log shows the empty view from the start.
		assertEquals(View.VISIBLE, first.findViewById(R.id.myprivate_noshow).getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.intruder_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(first).getNextStartedActivity());

		log.insertIntruder(new Photo(null, false, new Date(), null, "com.app.one"));
		// Resetting the latest-dialog record means a null below proves the second visit showed no
		// dialog, not just that the old one was found again.
		ShadowDialog.reset();
		CheckIntruderActivity second = Robolectric.buildActivity(CheckIntruderActivity.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
		second.findViewById(R.id.btn_clear).performClick();
		Dialog bar = ShadowDialog.getLatestDialog();
		assertTrue(bar.isShowing());
		// After 2.1 s of main-looper time the unanswered bar has closed on its own and the single
		// record is still stored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertFalse(bar.isShowing());
		assertEquals(1, log.getAllIntruders().size());
		second.findViewById(R.id.btn_menu).performClick();
		assertTrue(second.isFinishing());
	}
}
