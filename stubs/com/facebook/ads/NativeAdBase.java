/*
 * Stand-in for the Facebook Audience Network SDK (not served by any registry): a request is taken
 * and never answered, and nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    private MediaCacheFlag requested;

    protected NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    /** Takes the request; no answer ever comes. */
    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        requested = mediaCacheFlag;
    }

    /** No ad is ever shown, so there is no view to touch. */
    public void setOnTouchListener(View.OnTouchListener touchListener) {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
