/*
 * Robolectric tests that drive the settings screen through its list rows, checking each row's
 * title and detail text, the dialog and screens the rows open, and what a live PasswordService
 * hears. Before each test the service is created and marked stopped, then the activity is set up.
 * The helper heard() idles the main looper so pending broadcasts reach the service's receiver,
 * then reads its static fields. The helper tap() clicks a row and rebuilds it to read its new
 * detail. After each test, close() waits for the service's monitor thread.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.Start;
import com.midaza.appvaultlocker.service.PasswordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

	private final AppVaultApplication app = AppVaultApplication.getInstance();
	private PasswordService service;
	private ActivitySettings activity;

	@Before
	public void open() {
		// The service's monitor loop ends after one poll; its LOCK_SERVICE_* receiver stays registered.
		service = Robolectric.buildService(PasswordService.class).create().get();
		service.stopped = true;
		activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
	}

	/**
	 * Waits up to ten seconds for the service's monitor thread to end, so it does not outlive the
	 * test that started it.
	 */
	@After
	public void close() throws Exception {
		((Thread) ReflectionHelpers.getField(service, "monitorThread")).join(10000);
	}

	private static View row(ActivitySettings activity, int position) {
		ListView list = activity.findViewById(R.id.appsettinglistview);
		// Passing a null convertView makes the adapter build a fresh row from the current
		// settings, so every call shows the latest state.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row; gives the detail it then shows. */
	private String tap(int position) {
		row(activity, position).performClick();
		// The row is rebuilt after the click because the clicked view may hold old text; text
		// index 1 is the detail line under the title.
		return Start.texts(row(activity, position)).get(1);
	}

	/** What PasswordService has heard. */
	private static Object heard(String field) {
		// Broadcasts sent by a row click are only delivered when the main looper runs, so it is
		// idled before the static field is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ReflectionHelpers.getStaticField(PasswordService.class, field);
	}

	@Test
	public void rowsTogglesAndScreens() {
		int[] titles = {R.string.title_set_normal, R.string.server_startlock_title, R.string.pwdsetting_modify_title,
				R.string.pwdsetting_secret_title, R.string.title_set_advanced, R.string.pwdsetting_advance_aoturecordpic__title,
				R.string.pwdsetting_advance_playwarringsound__title, R.string.pwdsetting_advance_allowleave_title,
				R.string.pwdsetting_advance_allowleavetime_title};
		// The list has nine rows in this order, including the two section rows at 0 and 4; each
		// row's first text is its title.
		for (int i = 0; i < titles.length; i++) {
			assertEquals(activity.getString(titles[i]), Start.texts(row(activity, i)).get(0));
		}
		// The lock row starts checked; one tap turns it off, shows the unlock detail and sends
		// lockState false to the service.
		assertTrue(((CheckBox) row(activity, 1).findViewById(R.id.setting_check)).isChecked());
		assertEquals(activity.getString(R.string.server_unlock_detail), tap(1));
		assertEquals(false, heard("lockState"));
		assertEquals(activity.getString(R.string.pwdsetting_advance_noaoturecordpic__detail), tap(5));
		assertEquals(activity.getString(R.string.pwdsetting_advance_playwarringsound__detail), tap(6));
		// Passes only when lock is off, intruder photos are off and the warning sound is on, which
		// is the state after tapping rows 1, 5 and 6.
		assertFalse(app.isLockEnabled() || app.isIntruderPhotoEnabled() || !app.isWarningSoundEnabled());
		assertEquals(activity.getString(R.string.pwdsetting_advance_allowleave_detail), tap(7));
		assertEquals(true, heard("leaveTimerEnabled"));
		// With leaving allowed by the tap on row 7, row 8 opens a four-choice dialog; choice 2
		// gives a delay of 60000 ms and the one-minute detail.
		row(activity, 8).performClick();
		AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(4, choices.getListView().getAdapter().getCount());
		shadowOf(choices).clickOnItem(2);
		assertEquals(60000L, heard("lockDelay"));
		assertEquals(activity.getString(R.string.pwdsetting_advance_allowleavetime_detail_1minute), Start.texts(row(activity, 8)).get(1));

		// The change-password row opens the gesture check with change_password set to true; the
		// question row opens SecuritySetQA.
		row(activity, 2).performClick();
		Intent change = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityCheckGesture.class.getName(), change.getComponent().getClassName());
		assertTrue(change.getBooleanExtra("change_password", false));
		row(activity, 3).performClick();
		assertEquals(SecuritySetQA.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_menu).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leaveTimeOnlyWhileLeaveIsAllowed() {
		// Leaving starts not allowed, so the leave-time row shows no dialog. The first tap on row
		// 7 allows leaving and the second refuses it again. After that the service hears false and
		// row 8 shows the thirty-second detail.
		row(activity, 8).performClick();
		assertNull(ShadowAlertDialog.getLatestDialog());
		tap(7);
		assertEquals(activity.getString(R.string.pwdsetting_advance_noallowleave_detail), tap(7));
		assertEquals(false, heard("leaveTimerEnabled"));
		assertEquals(activity.getString(R.string.pwdsetting_advance_allowleavetime_detail_30second), Start.texts(row(activity, 8)).get(1));
	}
}
