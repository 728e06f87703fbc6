// Stand-in for Google Mobile Ads' NativeContentAd (not served by Maven Central): a content ad's
// assets. The stand-in ad service never loads one.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    /** The advertiser's logo, or null when the ad has none. */
    public abstract NativeAd.Image getLogo();

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }
}
