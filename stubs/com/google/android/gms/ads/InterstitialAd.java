// Stand-in for Google Mobile Ads' InterstitialAd (not served by Maven Central): an ad service
// with no ad to give. Nothing loads, isLoaded() stays false and no listener callback fires.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * No check here; the library throws unless setAdUnitId was called first.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: there is never a loaded ad. */
    public void show() {
    }
}
