package com.midaza.appvaultlocker.service;

import static com.midaza.appvaultlocker.vault.MediaRows.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.MediaStore;

import com.midaza.appvaultlocker.model.AudioFileRecord;
import com.midaza.appvaultlocker.model.FileItem;
import com.midaza.appvaultlocker.vault.MediaRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HideServiceRulesTest {

	@Test
	public void deviceAudioLeavesOutHiddenNamesAndTheVaultFolder() throws Exception {
		MediaRows rows = MediaRows.install();
		rows.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/a.mp3", 1), "audio/mpeg");
		rows.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/.secret.mp3", 1), "audio/mpeg");
		rows.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file(".appvault/b.mp3", 1), "audio/mpeg");
		List<?> audios = new AudioHideService(RuntimeEnvironment.getApplication()).getDeviceAudios();
		assertEquals(1, audios.size());
		assertEquals("a.mp3", ((AudioFileRecord) audios.get(0)).getDisplayName());
	}

	@Test
	public void hideRefusesMissingFilesAndFilesOffTheStorage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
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
		assertTrue(off.exists());
		assertEquals(0, audio.getHiddenAudioCount());
		assertEquals(0, files.getHiddenFileCount());
	}
}
