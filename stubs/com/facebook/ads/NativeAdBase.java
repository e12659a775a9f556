/*
 * Stand-in for the Facebook Audience Network SDK (not served by any registry): a request is taken
 * and never answered, and nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE, ALL
    }

    private final String placementId;
    private NativeAdListener listener;
    private MediaCacheFlag requested;
    private View registeredView;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Takes the request; no answer ever comes. */
    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        requested = mediaCacheFlag;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        if (registeredView != null) {
            registeredView.setOnTouchListener(touchListener);
        }
    }

    public void unregisterView() {
        registeredView = null;
    }

    protected void registerView(View view) {
        registeredView = view;
    }

    public void destroy() {
        listener = null;
        registeredView = null;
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
