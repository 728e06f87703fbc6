// Stand-in for Google Mobile Ads' VideoController (not served by Maven Central): controls the
// video of a native ad, which the stand-in never has.
package com.google.android.gms.ads;

public abstract class VideoController {

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
