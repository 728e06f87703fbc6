// Stand-in for Google Mobile Ads' VideoOptions (not served by Maven Central): options for the
// video of native ads, which the stand-in never loads.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
