/*
 * Stand-in for the StartApp SDK (not served by any registry): nothing is ever requested from a
 * network or shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /** Has no ad to show, so it shows nothing. */
    public static boolean showAd(Context context) {
        return false;
    }
}
