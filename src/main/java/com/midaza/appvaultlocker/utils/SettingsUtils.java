/*
 * Names the folder for hidden files. isHiddenDirEnabled always returns true, and the name starts
 * with a dot, so PathUtils.isHiddenName accepts it.
 */
package com.midaza.appvaultlocker.utils;

/**
 * Where hidden files are kept: a folder of this name on the storage, left out of every listing.
 */
public class SettingsUtils {

	private static final String HIDDEN_DIR_NAME = ".appvault";

	public static boolean isHiddenDirEnabled() {
		return true;
	}

	public static String getHiddenDirName() {
		return HIDDEN_DIR_NAME;
	}
}
