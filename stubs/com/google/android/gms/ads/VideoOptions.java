/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry): a request is taken and
 * never answered, and nothing is ever shown.
 */
package com.google.android.gms.ads;

public final class VideoOptions {

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
