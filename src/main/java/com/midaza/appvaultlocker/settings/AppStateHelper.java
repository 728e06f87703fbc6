/*
 * Every method reads or writes one boolean in the "app_state" preferences file, fetched through
 * the application instance each time. Setters use apply, which updates the in-memory value at once
 * and writes to disk in the background. A get right after a set therefore already sees the new
 * value.
 */
package com.midaza.appvaultlocker.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.midaza.appvaultlocker.AppVaultApplication;

/**
 * App-wide flags kept in SharedPreferences: first start, lock type, user check, service start and
 * the one-time pass for the next start of an unlocked app.
 */
public class AppStateHelper {

	private static SharedPreferences prefs() {
		return AppVaultApplication.getInstance().getSharedPreferences("app_state", Context.MODE_PRIVATE);
	}

	public static boolean isFirstStart() {
		// Defaults to true, so a fresh install counts as a first start; every other flag defaults
		// to false.
		return prefs().getBoolean("first_start", true);
	}

	public static void setFirstStart(boolean firstStart) {
		prefs().edit().putBoolean("first_start", firstStart).apply();
	}

	/** True when the lock is a PIN, false for a pattern. */
	public static boolean isPinLock() {
		// With nothing stored, a pattern lock is assumed.
		return prefs().getBoolean("pin_lock", false);
	}

	public static void setPinLock(boolean pinLock) {
		prefs().edit().putBoolean("pin_lock", pinLock).apply();
	}

	public static boolean isUserChecked() {
		return prefs().getBoolean("user_checked", false);
	}

	public static void setUserChecked(boolean checked) {
		prefs().edit().putBoolean("user_checked", checked).apply();
	}

	public static boolean isServiceStarted() {
		return prefs().getBoolean("service_started", false);
	}

	public static void setServiceStarted(boolean started) {
		prefs().edit().putBoolean("service_started", started).apply();
	}

	/** Set after an app is unlocked, so its next start is let through once. */
	public static boolean isSkipNextLock() {
		return prefs().getBoolean("skip_next_lock", false);
	}

	public static void setSkipNextLock(boolean skip) {
		prefs().edit().putBoolean("skip_next_lock", skip).apply();
	}
}
