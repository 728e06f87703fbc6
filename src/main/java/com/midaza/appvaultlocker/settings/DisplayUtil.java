package com.midaza.appvaultlocker.settings;

import android.content.Context;

public class DisplayUtil {

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
