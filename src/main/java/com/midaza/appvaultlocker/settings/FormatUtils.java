/*
 * Formats with Locale.US, so the decimal separator is a dot on every device.
 */
package com.midaza.appvaultlocker.settings;

import java.util.Locale;

public class FormatUtils {

	/** Two decimals, e.g. 1.50. */
	public static String formatDecimal(float value) {
		return String.format(Locale.US, "%.2f", value);
	}
}
