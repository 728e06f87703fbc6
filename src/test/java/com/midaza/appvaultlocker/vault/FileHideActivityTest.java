/*
 * Exercises the file vault and its folder-browsing picker against a temporary directory that is
 * set as the external storage root, so MediaRows.file and the .appvault folder both land inside
 * it. setUp creates that directory once, empties it before every test and points Environment at
 * it. The picker is opened and the checked rows are hidden with the helpers from
 * AudioHideActivityTest. tap clicks a row's item layout, and back sends a full back key press. One
 * test walks through browsing, hiding, restoring and deleting; the other checks the dimmed
 * buttons, and the dialogs being cancelled, on an empty vault and then on a vault holding one
 * file.
 */
package com.midaza.appvaultlocker.vault;

import static com.midaza.appvaultlocker.vault.AudioHideActivityTest.hideChecked;
import static com.midaza.appvaultlocker.vault.AudioHideActivityTest.openPicker;
import static com.midaza.appvaultlocker.vault.AudioHideActivityTest.listed;
import static com.midaza.appvaultlocker.vault.AudioHideActivityTest.rows;
import static com.midaza.appvaultlocker.vault.MediaRows.file;
import static com.midaza.appvaultlocker.vault.VaultSteps.dialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.Start;
import com.midaza.appvaultlocker.model.FileItem;
import com.midaza.appvaultlocker.service.FileItemService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileHideActivityTest {
	// PreviewFileActivity keeps the storage root in a static field, so every test uses one root.
	private static Path root;

	@Before
	public void setUp() throws Exception {
		if (root == null) {
			// Created only on the first setUp and then reused by every later test.
			root = Files.createTempDirectory("sdcard");
		}
		// Empties the root before each test but keeps the root itself. Files.walk lists a folder
		// before its contents, so sorting the paths in reverse deletes children before their
		// parent; File.delete does not remove a folder that still has contents.
		for (File f : root.toFile().listFiles()) {
			Files.walk(f.toPath()).sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
		}
		// Set before each test so that the external storage directory resolves to root.
		ShadowEnvironment.setExternalStorageDirectory(root);
	}

	private static void tap(View row) {
		row.findViewById(R.id.file_hide_layout_item).performClick();
	}

	private static void back(PreviewFileActivity picker) {
		// A back press needs the key-down event followed by the key-up event, so both are
		// dispatched.
		picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void browseHideRestoreAndDeleteFiles() throws Exception {
		// One-byte files. The expected order below shows folders first, then files by name
		// regardless of case: alpha.txt comes before Beta.pdf, and A.txt before b.txt.
		File b = file("Docs/b.txt", 1);
		file("Docs/A.txt", 1);
		new File(root.toFile(), "Docs/sub").mkdirs();
		file("zeta/z.txt", 1);
		file("alpha.txt", 1);
		file("Beta.pdf", 1);
		File hidden = new File(root.toFile(), ".appvault/b.txt.hide");

		// browse: folders first, then files by name; a folder opens; back goes up, at the root closes
		ActivityController<FileHideActivity> vault = Robolectric.buildActivity(FileHideActivity.class).setup();
		PreviewFileActivity picker = openPicker(vault, PreviewFileActivity.class);
		assertEquals(Arrays.asList("Docs", "zeta", "alpha.txt", "Beta.pdf"), listed(picker));
		// Row 0 is Docs. Inside it, row 0 is the empty folder sub.
		tap(rows(picker).get(0));
		assertEquals(Arrays.asList("sub", "A.txt", "b.txt"), listed(picker));
		tap(rows(picker).get(0));
		assertEquals(Arrays.asList(), listed(picker));
		back(picker);
		assertEquals(Arrays.asList("sub", "A.txt", "b.txt"), listed(picker));
		back(picker);
		assertEquals(Arrays.asList("Docs", "zeta", "alpha.txt", "Beta.pdf"), listed(picker));
		assertFalse(picker.isFinishing());
		back(picker);
		// Back at the top folder closes the picker instead of going up.
		assertTrue(picker.isFinishing());
		// The picker was closed with back, not through hideChecked, so the vault has to be brought
		// back to the front here.
		vault.restart().start().resume();

		// hide Docs/b.txt; the vault lists it with its original path
		hideDocsB(vault);
		assertTrue(hidden.exists());
		assertFalse(b.exists());
		// File vault rows show the name and the original path rather than a size.
		assertEquals(Arrays.asList("b.txt", b.getPath()), listed(vault.get()));

		// restore moves it back
		rows(vault.get()).get(0).performLongClick();
		vault.get().findViewById(R.id.pic_hide_img_recovery).performClick();
		dialogButton(R.id.restore_yes);
		assertTrue(b.exists());
		assertFalse(hidden.exists());
		assertEquals(Arrays.asList(), listed(vault.get()));

		// delete restores, then deletes the file
		hideDocsB(vault);
		rows(vault.get()).get(0).performLongClick();
		vault.get().findViewById(R.id.pic_hide_img_del).performClick();
		dialogButton(R.id.yes);
		assertFalse(b.exists());
		assertFalse(hidden.exists());
		assertEquals(Arrays.asList(), listed(vault.get()));
		assertEquals(0, new FileItemService(vault.get()).getHiddenFileCount());
	}

	private static void hideDocsB(ActivityController<FileHideActivity> vault) {
		PreviewFileActivity picker = openPicker(vault, PreviewFileActivity.class);
		// Row 0 opens Docs. Inside it, row 2 is b.txt, after sub and A.txt.
		tap(rows(picker).get(0));
		tap(rows(picker).get(2));
		hideChecked(vault, picker);
	}

	@Test
	public void emptyVaultAndSelectionDimButtonsAndCancelKeepsFiles() throws Exception {
		ActivityController<FileHideActivity> vault = Robolectric.buildActivity(FileHideActivity.class).setup();
		FileHideActivity screen = vault.get();
		View edit = screen.findViewById(R.id.pic_hide_btn_preview);
		View restore = screen.findViewById(R.id.pic_hide_img_recovery);
		View delete = screen.findViewById(R.id.pic_hide_img_del);
		// empty: tips, a dimmed edit button that does nothing, dimmed restore and delete
		assertEquals(Arrays.asList("Files", "Edit", "No Any Hidden File", "Tap + Button and Add Files", "+", "Restore", "Delete"),
				Start.texts(screen.getWindow().getDecorView()));
		// With no records the edit button is dimmed, and clicking it leaves the edit bar hidden.
		assertEquals(0.3f, edit.getAlpha(), 0f);
		edit.performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.pic_hide_btn_edit).getVisibility());
		assertEquals(0.3f, delete.getAlpha(), 0f);
		delete.performClick();
		restore.performClick();
		// A null latest dialog means neither delete nor restore opened a dialog.
		assertNull(ShadowDialog.getLatestDialog());

		File doc = file("doc.txt", 1);
		// Hides the file directly through the service, without the picker. The second argument is
		// the same -1 the other tests pass.
		new FileItemService(screen).hideFile(new FileItem("doc.txt", doc.getPath(), FileItem.TYPE_FILE), -1);
		File hidden = new File(root.toFile(), ".appvault/doc.txt.hide");
		// The vault shows the new record only after it pauses and resumes.
		vault.pause().resume();
		assertEquals(View.GONE, screen.findViewById(R.id.file_bottom_layout_tips).getVisibility());
		assertEquals(1.0f, edit.getAlpha(), 0f);
		// selection mode: still dimmed until a row is selected
		edit.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pic_hide_btn_edit).getVisibility());
		assertEquals(0.3f, restore.getAlpha(), 0f);
		delete.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		rows(screen).get(0).performClick();
		assertEquals(1.0f, restore.getAlpha(), 0f);
		assertEquals(1.0f, delete.getAlpha(), 0f);
		// cancel in either dialog does nothing
		delete.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		dialogButton(R.id.cancel);
		restore.performClick();
		// Restore opens a new dialog, separate from the delete confirmation.
		assertTrue(ShadowDialog.getLatestDialog() != confirm);
		dialogButton(R.id.restore_cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(confirm.isShowing());
		assertTrue(hidden.exists());
		assertFalse(doc.exists());
		assertEquals(Arrays.asList("doc.txt", doc.getPath()), listed(screen));
		assertEquals(1.0f, delete.getAlpha(), 0f);
		// A second tap clears the selection, and delete dims again.
		rows(screen).get(0).performClick();
		assertEquals(0.3f, delete.getAlpha(), 0f);
	}
}
