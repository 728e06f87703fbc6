/*
 * Builds file paths for the vault: database files sit in the app's database folder, and
 * getHiddenDir creates a hidden folder under the storage root on first use.
 */
package com.midaza.appvaultlocker;

import android.content.Context;

import com.midaza.appvaultlocker.utils.PathUtils;
import com.midaza.appvaultlocker.utils.SettingsUtils;

import java.io.File;

/**
 * Names of the vault's databases and of the folder that hidden files are moved into.
 */
public class FileUtils {

	/** The path of the app's database with this name. */
	public static String getDatabaseName(Context context, String name) {
		return context.getDatabasePath(name + ".db").getPath();
	}

	/**
	 * The hidden folder on the storage that holds path, created on demand and ending with "/";
	 * "" when the path is not on the storage or the folder cannot be made.
	 */
	public static String getHiddenDir(String path) {
		String root = PathUtils.getRootPath();
		// Appending "/" stops a sibling such as rootX/a from counting as inside root. A null path
		// also yields "".
		if (path == null || !path.startsWith(root + "/"))
			return "";
		File dir = new File(root, SettingsUtils.getHiddenDirName());
		// mkdirs runs only when the folder is missing, and false from it means the folder could
		// not be made.
		if (!dir.isDirectory() && !dir.mkdirs())
			return "";
		return dir.getPath() + "/";
	}

	/** Appended to a hidden file's name so that no app takes it for media. */
	public static String getHiddenSuffix() {
		return ".hide";
	}
}
