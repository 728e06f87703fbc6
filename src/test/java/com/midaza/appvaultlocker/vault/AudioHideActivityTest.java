/*
 * Drives the audio vault screen and its picker under Robolectric, and holds static helpers that
 * the other vault tests import: draining the main looper, tapping the add button, laying out list
 * rows, opening a picker and hiding the checked rows. setUp installs MediaRows so every media
 * query in a test reads a plain in-memory table. hideFirst chains openPicker (the vault is paused
 * and stopped, then the picker is built from the intent the vault sent) with hideChecked (the
 * picker must finish, then the vault is restarted, started and resumed), so those lifecycle calls
 * have to happen in that order. After each step the tests check the files on disk, the audio media
 * rows and the texts shown in the vault list.
 */
package com.midaza.appvaultlocker.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.Start;
import com.midaza.appvaultlocker.service.AudioHideService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioHideActivityTest {

	/**
	 * Runs every task already posted to the paused main looper. The helpers call it before reading
	 * views so that posted updates have landed.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the ripple "+" button until its ripple completes; returns the started intent. */
	static Intent tapAdd(Activity vault) {
		idle();
		VaultSteps.tapRipple(vault.findViewById(R.id.hide_btn_add));
		// Returns the intent the tap recorded, or null if the tap started nothing. openPicker
		// reads its component straight away, so a tap that opens nothing fails there.
		return shadowOf(vault).getNextStartedActivity();
	}

	/** The row views of the list, after a layout pass. */
	static List<View> rows(Activity activity) {
		idle();
		ListView list = activity.findViewById(R.id.hide_view_list);
		// The list only creates its row views during a layout pass, so without this measure and
		// layout at a fixed 1080x1800 the child count read below stays at zero. Only rows that fit
		// in that height are created.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1800);
		List<View> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(list.getChildAt(i));
		}
		return out;
	}

	/**
	 * Counts the audio media rows that match a one-argument selection such as DISPLAY_NAME "=?".
	 * It goes through the application's content resolver, so it reads the table that MediaRows
	 * serves.
	 */
	static int audioRows(String where, String arg) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{arg}, null)) {
			return c.getCount();
		}
	}

	private MediaRows media;

	@Before
	public void setUp() {
		// Each test gets a new provider with an empty in-memory database, registered under the
		// MediaStore authority.
		media = MediaRows.install();
	}

	private File song() throws Exception {
		// Ten zero bytes, which the picker shows as 0.00MB.
		File song = MediaRows.file("Music/song.mp3", 10);
		media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "audio/mpeg");
		return song;
	}

	/** Taps the vault's "+" and starts the picker it asks for, the vault going to the background. */
	static <T extends Activity> T openPicker(ActivityController<? extends BaseHideActivity> vault, Class<T> picker) {
		Intent open = tapAdd(vault.get());
		// Fails if the vault asked for a different picker class than the caller expects.
		assertEquals(picker.getName(), open.getComponent().getClassName());
		// The vault is stopped as it would be behind a new screen, so the restart in hideChecked
		// is a valid lifecycle step.
		vault.pause().stop();
		return Robolectric.buildActivity(picker, open).setup().get();
	}

	/** Taps the picker's hide; the picker closes and the vault comes back. */
	static void hideChecked(ActivityController<? extends BaseHideActivity> vault, Activity picker) {
		picker.findViewById(R.id.preview_btn_hide).performClick();
		// Moves the clock 200 ms so that delayed work posted by the hide runs before isFinishing
		// is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(picker.isFinishing());
		vault.restart().start().resume();
	}

	static Activity hideFirst(ActivityController<? extends BaseHideActivity> vault) {
		Activity picker = openPicker(vault, PreviewAudioActivity.class);
		// Checks only the first row before hiding.
		rows(picker).get(0).findViewById(R.id.file_hide_layout_item).performClick();
		hideChecked(vault, picker);
		return picker;
	}

	static List<String> listed(Activity activity) {
		rows(activity);
		return Start.texts(activity.findViewById(R.id.hide_view_list));
	}

	@Test
	public void hideListRestoreAndDeleteAudio() throws Exception {
		File song = song();
		// The hidden copy is expected under .appvault with ".hide" added to the original name.
		File hidden = new File(Environment.getExternalStorageDirectory(), ".appvault/song.mp3.hide");
		ActivityController<AudioHideActivity> vault = Robolectric.buildActivity(AudioHideActivity.class).setup();

		Activity picker = hideFirst(vault);
		assertEquals(Arrays.asList("Add audio", "All", "song.mp3", "0.00MB", "Hide"), Start.texts(picker.getWindow().getDecorView()));
		assertTrue(hidden.exists());
		assertFalse(song.exists());
		// Hiding also removes the song's media row.
		assertEquals(0, audioRows(MediaStore.Audio.Media.DISPLAY_NAME + "=?", "song.mp3"));
		assertEquals(Arrays.asList("song.mp3", "0.00MB"), listed(vault.get()));

		// long press starts selection with the row selected; restore asks, then moves it back
		rows(vault.get()).get(0).performLongClick();
		vault.get().findViewById(R.id.pic_hide_img_recovery).performClick();
		VaultSteps.dialogButton(R.id.restore_yes);
		assertTrue(song.exists());
		assertFalse(hidden.exists());
		// Restoring adds a media row keyed by the original path.
		assertEquals(1, audioRows(MediaStore.Audio.Media.DATA + "=?", song.getPath()));
		assertEquals(Arrays.asList(), listed(vault.get()));

		// hide again; edit, select all, delete removes the hidden file and the record
		hideFirst(vault);
		assertTrue(hidden.exists());
		vault.get().findViewById(R.id.pic_hide_btn_preview).performClick();
		vault.get().findViewById(R.id.item_file_checkbox).performClick();
		vault.get().findViewById(R.id.pic_hide_img_del).performClick();
		VaultSteps.dialogButton(R.id.yes);
		assertFalse(hidden.exists());
		assertFalse(song.exists());
		assertEquals(Arrays.asList(), listed(vault.get()));
		// A new service instance reads the stored records, so a count of 0 shows the delete
		// removed the record and not just the list row.
		assertEquals(0, new AudioHideService(vault.get()).getHiddenAudioCount());
	}

	@Test
	public void pickerHideWaitsForASelection() throws Exception {
		File song = song();
		// The picker is started on its own, with no vault behind it.
		Activity picker = Robolectric.buildActivity(PreviewAudioActivity.class,
				new Intent().putExtra("beyondGroupId", -1)).setup().get();
		View hide = picker.findViewById(R.id.preview_btn_hide);
		CheckBox all = picker.findViewById(R.id.item_file_checkbox_all);
		View row = rows(picker).get(0).findViewById(R.id.file_hide_layout_item);
		// An alpha of 0.3 marks the hide button as dimmed. With nothing selected, a click neither
		// finishes the picker nor moves the file. Selecting one row, or the select-all box, raises
		// the alpha to 1.0, and clearing it drops it back to 0.3.
		assertEquals(0.3f, hide.getAlpha(), 0f);
		hide.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(picker.isFinishing());
		assertTrue(song.exists());
		row.performClick();
		assertEquals(1.0f, hide.getAlpha(), 0f);
		row.performClick();
		assertEquals(0.3f, hide.getAlpha(), 0f);
		all.performClick();
		assertEquals(1.0f, hide.getAlpha(), 0f);
		all.performClick();
		assertEquals(0.3f, hide.getAlpha(), 0f);
	}
}
