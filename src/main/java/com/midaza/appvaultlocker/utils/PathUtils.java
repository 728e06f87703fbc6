/*
 * Storage path helpers: the external storage root, and a leading-dot test for hidden names in
 * which null counts as not hidden and ".appvault" as hidden.
 */
package com.midaza.appvaultlocker.utils;

import android.os.Environment;

public class PathUtils {

	/** The root of the external storage, without a trailing slash. */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** A hidden file's name starts with a dot. */
	public static boolean isHiddenName(String name) {
		return name != null && name.startsWith(".");
	}
}
