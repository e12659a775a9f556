/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry): a request is taken and
 * never answered, and nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdRequest requested;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Takes the request; no answer ever comes. */
    public void loadAd(AdRequest adRequest) {
        requested = adRequest;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
