// Stand-in for Facebook Audience Network's InterstitialAd (not served by Maven Central): an ad
// service with no ad to give. Nothing loads, isAdLoaded() stays false and no listener callback
// fires.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows nothing, as no ad is ever loaded; returns whether an ad was shown. */
    public boolean show() {
        return false;
    }
}
