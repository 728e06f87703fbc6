// Stand-in for Google Mobile Ads' AdListener (not served by Maven Central). As in the real
// library, every callback is optional; the stand-in ad service never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
