/*
 * Runs the picture and video vaults end to end on MediaRows. Files are created and registered,
 * hidden through the picker with VaultSteps.addFromPicker, then restored and deleted from the
 * vault list, from the image pager and in edit mode. Each step checks the .appvault folder
 * listing, the media rows under the uri, and the row count or texts of the vault list. The IMAGES
 * and VIDEOS uris and the sorted helper are also used by VaultPageTest.
 */
package com.midaza.appvaultlocker.vault;

import static com.midaza.appvaultlocker.vault.VaultSteps.addFromPicker;
import static com.midaza.appvaultlocker.vault.VaultSteps.back;
import static com.midaza.appvaultlocker.vault.VaultSteps.dialogButton;
import static com.midaza.appvaultlocker.vault.VaultSteps.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaVaultTest {

	static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	@Test
	public void picturesHideListRestoreDelete() throws Exception {
		MediaRows media = MediaRows.install();
		File[] pics = new File[4];
		for (int i = 0; i < 4; i++) {
			// Creates DCIM/a.jpg through DCIM/d.jpg, ten bytes each.
			pics[i] = MediaRows.file("DCIM/" + "abcd".charAt(i) + ".jpg", 10);
			media.add(IMAGES, pics[i], "image/jpeg");
		}
		// A file already inside .appvault and one whose name starts with a dot. The picker lists
		// four rows, so these two are not offered, and theirs are the two media rows left after
		// hiding. old.jpg stays in the folder under its own name.
		media.add(IMAGES, MediaRows.file(".appvault/old.jpg", 5), "image/jpeg");
		media.add(IMAGES, MediaRows.file("DCIM/.dot.jpg", 5), "image/jpeg");
		File hidden = new File(Environment.getExternalStorageDirectory(), ".appvault");

		ActivityController<ImageHideActivity> ctl = Robolectric.buildActivity(ImageHideActivity.class).setup();
		ImageHideActivity vault = ctl.get();
		assertEquals(4, list(addFromPicker(vault, 0, 1, 2, 3)).getCount());
		assertEquals(Arrays.asList("a.jpg.hide", "b.jpg.hide", "c.jpg.hide", "d.jpg.hide", "old.jpg"), sorted(hidden));
		assertEquals(2, media.paths(IMAGES).size());

		back(ctl);
		assertEquals(4, list(vault).getCount());
		View restore = vault.findViewById(R.id.pic_hide_img_recovery);
		assertEquals(0.3f, restore.getAlpha(), 0f);
		// A long press selects the row, which undims restore.
		list(vault).getChildAt(0).performLongClick();
		assertEquals(1f, restore.getAlpha(), 0f);
		restore.performClick();
		dialogButton(R.id.restore_yes);
		assertTrue(pics[0].exists());
		assertTrue(media.paths(IMAGES).contains(pics[0].getPath()));
		// a.jpg has been restored, leaving b, c and d in the vault.
		assertEquals(3, list(vault).getCount());

		// a tap on c opens the pager there; delete drops c, then restore acts on the page now shown, d
		list(vault).getChildAt(1).performClick();
		PreviewImageActivity pager = Robolectric.buildActivity(PreviewImageActivity.class,
				shadowOf(vault).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.file_preview_viewpager)).getCurrentItem());
		pager.findViewById(R.id.pic_hide_img_del).performClick();
		dialogButton(R.id.yes);
		pager.findViewById(R.id.pic_hide_img_recovery).performClick();
		dialogButton(R.id.restore_yes);
		assertTrue(pics[3].exists());
		assertEquals(Arrays.asList("b.jpg.hide", "old.jpg"), sorted(hidden));

		back(ctl);
		vault.findViewById(R.id.pic_hide_btn_preview).performClick();
		vault.findViewById(R.id.item_file_checkbox).performClick();
		vault.findViewById(R.id.pic_hide_img_del).performClick();
		dialogButton(R.id.yes);
		assertEquals(Arrays.asList("old.jpg"), sorted(hidden));
		assertEquals(0, list(vault).getCount());
		// Deleting adds no rows, so the four left are the old.jpg and .dot.jpg rows plus the
		// restored a.jpg and d.jpg.
		assertEquals(4, media.paths(IMAGES).size());
	}

	/** A picture that can't be moved stays in the gallery; deleting a hidden one leaves the others. */
	@Test
	public void hideAndDeleteTouchOnlyTheirOwnPicture() throws Exception {
		MediaRows media = MediaRows.install();
		File keep = MediaRows.file("DCIM/keep.jpg", 10);
		// gone.jpg gets a media row but no file on disk.
		File gone = new File(keep.getParent(), "gone.jpg");
		media.add(IMAGES, keep, "image/jpeg");
		media.add(IMAGES, gone, "image/jpeg");
		media.add(IMAGES, MediaRows.file("DCIM/a.jpg", 10), "image/jpeg");

		ActivityController<ImageHideActivity> ctl = Robolectric.buildActivity(ImageHideActivity.class).setup();
		addFromPicker(ctl.get(), 1, 2);
		back(ctl);
		// Two rows were picked, but only one ends up in the vault, and the gone.jpg row is still
		// in the media table at the end.
		assertEquals(1, list(ctl.get()).getCount());
		list(ctl.get()).getChildAt(0).performLongClick();
		ctl.get().findViewById(R.id.pic_hide_img_del).performClick();
		dialogButton(R.id.yes);
		assertEquals(0, list(ctl.get()).getCount());
		// Deleting the hidden picture leaves the other rows, including the one for the file that
		// could not be moved.
		assertEquals(Arrays.asList(keep.getPath(), gone.getPath()), media.paths(IMAGES));
	}

	@Test
	public void videosHideListRestoreDelete() throws Exception {
		MediaRows media = MediaRows.install();
		// 3 MiB is shown as 3.00MB in the picker and 3MB in the vault. b is 1 KiB, which rounds to
		// 0.00MB and 0MB.
		File a = MediaRows.file("Movies/a.mp4", 3 * 1024 * 1024);
		File b = MediaRows.file("Movies/b.mp4", 1024);
		media.add(VIDEOS, a, "video/mp4");
		media.add(VIDEOS, b, "video/mp4");
		File hidden = new File(Environment.getExternalStorageDirectory(), ".appvault");

		ActivityController<VideoHideActivity> ctl = Robolectric.buildActivity(VideoHideActivity.class).setup();
		VideoHideActivity vault = ctl.get();
		Activity picker = addFromPicker(vault, 0, 1);
		assertEquals(PreviewVideoActivity.class, picker.getClass());
		assertEquals(Arrays.asList("a.mp4", "3.00MB", "b.mp4", "0.00MB"), Start.texts(list(picker)));
		assertEquals(Arrays.asList("a.mp4.hide", "b.mp4.hide"), sorted(hidden));
		// Hiding removes both video rows from the media table.
		assertEquals(0, media.paths(VIDEOS).size());

		back(ctl);
		assertEquals(Arrays.asList("a.mp4", "3MB", "b.mp4", "0MB"), Start.texts(list(vault)));
		list(vault).getChildAt(0).performLongClick();
		vault.findViewById(R.id.pic_hide_img_recovery).performClick();
		dialogButton(R.id.restore_yes);
		assertTrue(a.exists());
		assertEquals(Arrays.asList(a.getPath()), media.paths(VIDEOS));
		assertEquals(Arrays.asList("b.mp4", "0MB"), Start.texts(list(vault)));
		// the restored video is back in the picker with its size
		assertEquals(Arrays.asList("a.mp4", "3.00MB"), Start.texts(list(addFromPicker(vault))));
		vault.findViewById(R.id.pic_hide_btn_preview).performClick();
		vault.findViewById(R.id.item_file_checkbox).performClick();
		vault.findViewById(R.id.pic_hide_img_del).performClick();
		dialogButton(R.id.yes);
		assertFalse(b.exists());
		// After the delete the .appvault folder is empty.
		assertEquals(0, hidden.list().length);
		assertEquals(0, list(vault).getCount());
	}

	/** The names in dir, sorted. */
	static List<String> sorted(File dir) {
		// dir.list returns null when the folder does not exist, so the folder must already be
		// there.
		String[] names = dir.list();
		Arrays.sort(names);
		return Arrays.asList(names);
	}
}
