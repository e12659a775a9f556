/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry): a request is taken and
 * never answered, and nothing is ever shown.
 */
package com.google.android.gms.ads;

public final class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
