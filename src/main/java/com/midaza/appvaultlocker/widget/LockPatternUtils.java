/*
 * Stores the app's lock secrets in a private preferences file and checks them, keeping only the
 * SecurityHash output of each secret. A check hashes the offered value the same way and compares
 * the two strings, so saving and checking must encode a secret identically. The has methods tell
 * whether a secret was ever saved.
 */
package com.midaza.appvaultlocker.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.midaza.appvaultlocker.util.SecurityHash;

import java.util.List;

/**
 * Keeps the lock secrets, the pattern and the PIN, as hashes in SharedPreferences. A pattern is
 * hashed as the string of its cell numbers (row * 3 + column) in drawing order.
 */
public class LockPatternUtils {
	private static final String PREFS_NAME = "lock_pattern";
	private static final String KEY_PATTERN = "pattern_hash";
	private static final String KEY_PIN = "pin_hash";

	private final SharedPreferences prefs;

	public LockPatternUtils(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Example: cells (0,0), (0,1), (0,2), (1,2) give "0125". Each cell maps to one digit from 0 to
	 * 8, so no two patterns share a string.
	 */
	private static String patternToString(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.Cell cell : pattern) {
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	public boolean hasPattern() {
		return prefs.getString(KEY_PATTERN, null) != null;
	}

	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		String stored = prefs.getString(KEY_PATTERN, null);
		// While nothing is stored, this is false for every pattern, even an empty one.
		return stored != null && stored.equals(SecurityHash.hash(patternToString(pattern)));
	}

	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		prefs.edit().putString(KEY_PATTERN, SecurityHash.hash(patternToString(pattern))).apply();
	}

	public boolean hasPin() {
		return prefs.getString(KEY_PIN, null) != null;
	}

	public boolean checkPin(String pin) {
		String stored = prefs.getString(KEY_PIN, null);
		return stored != null && stored.equals(SecurityHash.hash(pin));
	}

	public void savePin(String pin) {
		prefs.edit().putString(KEY_PIN, SecurityHash.hash(pin)).apply();
	}
}
