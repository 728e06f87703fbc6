// Stand-in for Google Mobile Ads' banner AdView (not served by Maven Central): a View for
// layouts that never receives an ad, so it takes no room unless the layout gives it a size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /**
     * Loads nothing and checks nothing; the library throws unless the ad size and ad unit ID were
     * set first.
     */
    public void loadAd(AdRequest request) {
    }
}
