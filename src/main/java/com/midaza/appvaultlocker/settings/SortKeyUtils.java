/*
 * Builds sort keys: " Apple " gives "apple" and null gives an empty key. Locale.ROOT keeps
 * lower-casing the same in every device language.
 */
package com.midaza.appvaultlocker.settings;

import java.util.Locale;

public class SortKeyUtils {

	/** The key labels are sorted by: trimmed and lower case. */
	public static String toSortKey(String text) {
		return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
	}
}
