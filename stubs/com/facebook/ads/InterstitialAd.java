/*
 * Stand-in for the Facebook Audience Network SDK (not served by any registry): a request is taken
 * and never answered, and nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private boolean requested;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Takes the request; no answer ever comes. */
    public void loadAd() {
        requested = true;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
