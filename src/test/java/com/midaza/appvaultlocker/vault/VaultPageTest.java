/*
 * Checks the vault bookkeeping around hiding: records whose hidden file has vanished are dropped
 * once each vault lists its items, and the home screen's per-vault "N hidden" counts follow hide,
 * restore and delete. Items are hidden through the pickers or directly through the four services.
 * Their .hide files are then deleted outside the app, every vault screen is opened, and the
 * services' counts are polled until the stale records are gone. The second test opens the pictures
 * vault from a home page row and returns to home with back, so that the counts are read again.
 */
package com.midaza.appvaultlocker.vault;

import static com.midaza.appvaultlocker.vault.VaultSteps.addFromPicker;
import static com.midaza.appvaultlocker.vault.VaultSteps.back;
import static com.midaza.appvaultlocker.vault.VaultSteps.dialogButton;
import static com.midaza.appvaultlocker.vault.VaultSteps.idle;
import static com.midaza.appvaultlocker.vault.VaultSteps.list;
import static com.midaza.appvaultlocker.vault.VaultSteps.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.Start;
import com.midaza.appvaultlocker.activity.LockHomeActivity;
import com.midaza.appvaultlocker.model.AudioFileRecord;
import com.midaza.appvaultlocker.model.FileItem;
import com.midaza.appvaultlocker.service.AudioHideService;
import com.midaza.appvaultlocker.service.FileItemService;
import com.midaza.appvaultlocker.service.ImageItemService;
import com.midaza.appvaultlocker.service.VideoHideService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VaultPageTest {

	@Test
	public void recordsOfGoneHiddenFilesAreDroppedWhenListed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MediaRows media = MediaRows.install();
		media.add(MediaVaultTest.IMAGES, MediaRows.file("DCIM/a.jpg", 10), "image/jpeg");
		media.add(MediaVaultTest.IMAGES, MediaRows.file("DCIM/b.jpg", 10), "image/jpeg");
		media.add(MediaVaultTest.VIDEOS, MediaRows.file("Movies/v.mp4", 10), "video/mp4");
		ActivityController<ImageHideActivity> pictures = Robolectric.buildActivity(ImageHideActivity.class).setup();
		addFromPicker(pictures.get(), 0, 1);
		ActivityController<VideoHideActivity> videos = Robolectric.buildActivity(VideoHideActivity.class).setup();
		addFromPicker(videos.get(), 0);
		File song = MediaRows.file("Music/s.mp3", 10);
		// Hides the song directly through the service. The second argument is the same -1 the
		// other tests pass.
		assertTrue(new AudioHideService(app).hideAudio(
				new AudioFileRecord(1, "s", "al", "ar", song.getPath(), "s.mp3", "audio/mpeg", 1, 10), -1));
		File doc = MediaRows.file("Documents/f.txt", 10);
		assertTrue(new FileItemService(app).hideFile(new FileItem("f.txt", doc.getPath(), FileItem.TYPE_FILE), -1));

		File hidden = new File(Environment.getExternalStorageDirectory(), ".appvault");
		// Deletes four of the five hidden files. Only b.jpg.hide is left.
		for (String name : new String[] {"a.jpg.hide", "v.mp4.hide", "s.mp3.hide", "f.txt.hide"}) {
			assertTrue(new File(hidden, name).delete());
		}
		// Bringing the picture and video vaults back makes them list again. The audio and file
		// vaults are built new, which lists them for the first time.
		back(pictures);
		back(videos);
		Robolectric.buildActivity(AudioHideActivity.class).setup();
		Robolectric.buildActivity(FileHideActivity.class).setup();
		ImageItemService images = new ImageItemService(app);
		VideoHideService video = new VideoHideService(app);
		AudioHideService audio = new AudioHideService(app);
		FileItemService files = new FileItemService(app);
		// Polls the total across all four services up to 50 times at 100 ms, about five seconds,
		// until only one record is left. If the records are never dropped, the assertion below
		// shows which counts stayed.
		for (int i = 0; i < 50 && images.getHiddenImageCount() + video.getHiddenVideoCount()
				+ audio.getHiddenAudioCount() + files.getHiddenFileCount() > 1; i++) {
			Thread.sleep(100);
		}
		// The one remaining record is b.jpg, the picture whose file still exists.
		assertEquals(Arrays.asList(1, 0, 0, 0), Arrays.asList(images.getHiddenImageCount(),
				video.getHiddenVideoCount(), audio.getHiddenAudioCount(), files.getHiddenFileCount()));
		back(pictures);
		assertEquals(1, list(pictures.get()).getCount());
		assertEquals(Arrays.asList("b.jpg.hide"), MediaVaultTest.sorted(hidden));
	}

	@Test
	public void vaultPageCountsFollowHideRestoreDelete() throws Exception {
		MediaRows media = MediaRows.install();
		media.add(MediaVaultTest.IMAGES, MediaRows.file("DCIM/a.jpg", 10), "image/jpeg");
		media.add(MediaVaultTest.IMAGES, MediaRows.file("DCIM/b.jpg", 10), "image/jpeg");
		ActivityController<LockHomeActivity> home = Robolectric.buildActivity(LockHomeActivity.class).setup();
		// The tab_box click shows the vault page, and idle lets its rows fill in.
		home.get().findViewById(R.id.tab_box).performClick();
		idle();
		assertEquals(Arrays.asList("0 hidden", "0 hidden", "0 hidden", "0 hidden"), counts(home.get()));

		// Row 0 of the vault page opens the pictures vault.
		ActivityController<? extends Activity> pictures = open(home.get(), 0);
		addFromPicker(pictures.get(), 0, 1);
		// Bringing home back to the front rereads the counts after the hide.
		back(home);
		assertEquals(Arrays.asList("2 hidden", "0 hidden", "0 hidden", "0 hidden"), counts(home.get()));

		back(pictures);
		list(pictures.get()).getChildAt(0).performLongClick();
		pictures.get().findViewById(R.id.pic_hide_img_recovery).performClick();
		dialogButton(R.id.restore_yes);
		back(home);
		// One of the two pictures was restored, leaving 1 hidden.
		assertEquals("1 hidden", counts(home.get()).get(0));

		back(pictures);
		list(pictures.get()).getChildAt(0).performLongClick();
		pictures.get().findViewById(R.id.pic_hide_img_del).performClick();
		dialogButton(R.id.yes);
		back(home);
		assertEquals("0 hidden", counts(home.get()).get(0));
	}

	/** Taps the vault page row and starts the screen it opens. */
	private static ActivityController<? extends Activity> open(Activity home, int row) {
		((ListView) home.findViewById(R.id.lv_boxes)).getChildAt(row).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// nextClass gives the activity class to build from the intent the row started.
		return Robolectric.buildActivity(nextClass(next), next).setup();
	}

	/** The hidden counts of the vault page rows (their texts alternate title, count). */
	private static List<String> counts(Activity home) {
		List<String> texts = Start.texts(home.findViewById(R.id.lv_boxes));
		// Each row gives two texts, title and then count, so indexes 1, 3, 5 and 7 are the counts
		// of the first four rows.
		return Arrays.asList(texts.get(1), texts.get(3), texts.get(5), texts.get(7));
	}
}
