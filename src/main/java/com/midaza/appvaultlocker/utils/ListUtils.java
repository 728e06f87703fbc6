/*
 * Four filters share one test: a record is picked when its stored path is null or no file exists
 * there. Audio and video records are tested by getHiddenPath, file and image records by
 * getNewPathUrl. Each filter returns a new list in input order and leaves the input unchanged; an
 * empty input gives an empty list.
 */
package com.midaza.appvaultlocker.utils;

import com.midaza.appvaultlocker.data.AudioHide;
import com.midaza.appvaultlocker.data.FileHide;
import com.midaza.appvaultlocker.data.HiddenFileRecord;
import com.midaza.appvaultlocker.data.ImageHide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the hide records whose hidden file is gone, so that they can be removed.
 */
public class ListUtils {

	private static boolean isGone(String path) {
		// Checks the disk on every call, so the result reflects the file system at that moment.
		return path == null || !new File(path).exists();
	}

	public static List<AudioHide> getAudiosToDelete(List<AudioHide> records) {
		List<AudioHide> gone = new ArrayList<AudioHide>();
		for (AudioHide record : records) {
			if (isGone(record.getHiddenPath()))
				gone.add(record);
		}
		return gone;
	}

	public static List<HiddenFileRecord> getVideosToDelete(List<HiddenFileRecord> records) {
		List<HiddenFileRecord> gone = new ArrayList<HiddenFileRecord>();
		for (HiddenFileRecord record : records) {
			if (isGone(record.getHiddenPath()))
				gone.add(record);
		}
		return gone;
	}

	public static List<FileHide> getFilesToDelete(List<FileHide> records) {
		List<FileHide> gone = new ArrayList<FileHide>();
		for (FileHide record : records) {
			if (isGone(record.getNewPathUrl()))
				gone.add(record);
		}
		return gone;
	}

	public static List<ImageHide> getImagesToDelete(List<ImageHide> records) {
		List<ImageHide> gone = new ArrayList<ImageHide>();
		for (ImageHide record : records) {
			if (isGone(record.getNewPathUrl()))
				gone.add(record);
		}
		return gone;
	}
}
