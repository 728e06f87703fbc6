/*
 * Tests the rules for hiding and restoring images, videos, audio and other files.
 * MediaRows.install provides the media rows that the services query, and MediaRows.file creates a
 * file at a given path. Each test first sets up rows or files, then calls the hide services. It
 * checks the result values, the files on disk, the rows left in the media store as reported by
 * rows.paths, and the hidden counts.
 */
package com.midaza.appvaultlocker.service;

import static com.midaza.appvaultlocker.vault.MediaRows.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import com.midaza.appvaultlocker.model.AudioFileRecord;
import com.midaza.appvaultlocker.model.FileItem;
import com.midaza.appvaultlocker.model.ImageItem;
import com.midaza.appvaultlocker.model.VideoSelection;
import com.midaza.appvaultlocker.vault.MediaRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HideServiceRulesTest {

	@Test
	public void deviceAudioLeavesOutHiddenNamesAndTheVaultFolder() throws Exception {
		MediaRows rows = MediaRows.install();
		rows.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/a.mp3", 1), "audio/mpeg");
		// A name starting with a dot is left out, and so is anything under ".appvault".
		rows.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/.secret.mp3", 1), "audio/mpeg");
		rows.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file(".appvault/b.mp3", 1), "audio/mpeg");
		List<?> audios = new AudioHideService(RuntimeEnvironment.getApplication()).getDeviceAudios();
		assertEquals(1, audios.size());
		assertEquals("a.mp3", ((AudioFileRecord) audios.get(0)).getDisplayName());
	}

	/** While an item's folder is gone, restore fails and keeps it hidden and listed; once the folder is back, it works. */
	@Test
	public void restoreWaitsForTheOriginalFolder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MediaRows rows = MediaRows.install();
		ImageItemService images = new ImageItemService(app);
		VideoHideService videos = new VideoHideService(app);
		AudioHideService audios = new AudioHideService(app);
		FileItemService files = new FileItemService(app);
		File pic = file("Gone/a", 1), clip = file("Gone/b.mp4", 1), song = file("Gone/c.mp3", 1), doc = file("Gone/d.txt", 1);
		// Every item is hidden under group -1 and is listed back with the same value.
		images.hideImage(new ImageItem(1, "a", "a", "image/jpeg", pic.getPath(), 1), -1);
		videos.hideVideo(new VideoSelection(1, "b", null, null, "b.mp4", "video/mp4", clip.getPath(), 1, 0), -1);
		audios.hideAudio(new AudioFileRecord(1, "c", null, null, song.getPath(), "c.mp3", "audio/mpeg", 0, 1), -1);
		files.hideFile(new FileItem("d.txt", doc.getPath(), FileItem.TYPE_FILE), -1);
		File folder = pic.getParentFile();
		// The delete succeeds only if the folder is empty, which shows that hiding moved all four
		// files out of "Gone".
		assertTrue(folder.delete());
		// Each failed restore leaves the item listed, so get(0) still finds it after the folder is
		// made again.
		assertFalse(images.unhideImage(images.loadHiddenImages(-1).get(0)));
		assertFalse(videos.unhideVideo(videos.getVideoHides(-1).get(0)));
		assertFalse(audios.unhideAudio(audios.getAudioHides(-1).get(0)));
		assertFalse(files.unhideFile(files.loadHiddenFiles(-1).get(0)));
		assertTrue(folder.mkdirs());
		// the picture's name has no extension: its title is the whole name
		assertTrue(images.unhideImage(images.loadHiddenImages(-1).get(0)));
		assertTrue(videos.unhideVideo(videos.getVideoHides(-1).get(0)));
		assertTrue(audios.unhideAudio(audios.getAudioHides(-1).get(0)));
		assertTrue(files.unhideFile(files.loadHiddenFiles(-1).get(0)));
		// Every file is back at its original path.
		assertTrue(pic.exists() && clip.exists() && song.exists() && doc.exists());
		// Only the restored picture gets a row back in the images table.
		assertEquals(Arrays.asList(pic.getPath()), rows.paths(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
		// After the restores nothing is counted as hidden in any of the four services.
		assertEquals(0, images.getHiddenImageCount() + videos.getHiddenVideoCount() + audios.getHiddenAudioCount() + files.getHiddenFileCount());
	}

	/** Deleting a hidden song or video of group 1 leaves alone the other file's row that has id 1. */
	@Test
	public void deleteLeavesOtherFilesMediaRows() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MediaRows rows = MediaRows.install();
		Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		File keepSong = file("Music/keep.mp3", 1), keepClip = file("Movies/keep.mp4", 1);
		rows.add(audio, keepSong, "audio/mpeg");
		rows.add(audio, file("Music/c.mp3", 1), "audio/mpeg");
		rows.add(video, keepClip, "video/mp4");
		rows.add(video, file("Movies/b.mp4", 1), "video/mp4");
		AudioHideService audios = new AudioHideService(app);
		VideoHideService videos = new VideoHideService(app);
		// get(1) takes the second listed row. The checks below expect keep.mp3 to keep its row, so
		// the item hidden here is c.mp3. The video hide works the same way with keep.mp4 and
		// b.mp4.
		assertTrue(audios.hideAudio((AudioFileRecord) audios.getDeviceAudios().get(1), 1));
		assertTrue(videos.hideVideo((VideoSelection) videos.getDeviceVideos().get(1), 1));
		assertTrue(audios.deleteAudio(audios.getAudioHides(1).get(0)));
		assertTrue(videos.deleteVideo(videos.getVideoHides(1).get(0)));
		assertEquals(Arrays.asList(keepSong.getPath()), rows.paths(audio));
		assertEquals(Arrays.asList(keepClip.getPath()), rows.paths(video));
	}

	@Test
	public void hideRefusesMissingFilesAndFilesOffTheStorage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// gone.mp3 is placed in the Music folder but never created. off.mp3 is a real file in the
		// app's own files directory.
		File gone = new File(file("Music/x.mp3", 1).getParentFile(), "gone.mp3");
		File off = new File(app.getFilesDir(), "off.mp3");
		try (FileOutputStream out = new FileOutputStream(off)) {
			out.write(1);
		}
		AudioHideService audio = new AudioHideService(app);
		FileItemService files = new FileItemService(app);
		for (File f : new File[]{gone, off}) {
			assertFalse(audio.hideAudio(new AudioFileRecord(1, "t", null, null, f.getPath(), f.getName(), "audio/mpeg", 0, 1), -1));
			assertFalse(files.hideFile(new FileItem(f.getName(), f.getPath(), FileItem.TYPE_FILE), -1));
		}
		// A refused hide leaves the file where it was.
		assertTrue(off.exists());
		assertEquals(0, audio.getHiddenAudioCount());
		assertEquals(0, files.getHiddenFileCount());
	}
}
