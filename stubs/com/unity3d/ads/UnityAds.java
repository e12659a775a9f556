/*
 * Stand-in for the Unity Ads SDK (not served by any registry): it never becomes ready, so nothing
 * is ever shown.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR }

    public static void setDebugMode(boolean debug) {
    }

    public static void initialize(Activity activity, String id, IUnityAdsListener adsListener, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
