// Stand-in for Google Mobile Ads' MobileAds (not served by Maven Central): there is no ads SDK
// to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
