// Stand-in for Google Mobile Ads' NativeAd (not served by Maven Central): the base of the native
// ad formats. The stand-in ad service never makes one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image asset of a native ad. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
