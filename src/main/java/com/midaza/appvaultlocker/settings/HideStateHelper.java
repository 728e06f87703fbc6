/*
 * Resolves the key string from the resource id on each call and reads it from the "hide_state"
 * preferences file; this class never writes to that file.
 */
package com.midaza.appvaultlocker.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads boolean preferences whose keys are string resources.
 */
public class HideStateHelper {

	private Context context;
	private SharedPreferences prefs;

	public HideStateHelper(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("hide_state", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(int keyRes, boolean defValue) {
		return prefs.getBoolean(context.getString(keyRes), defValue);
	}
}
