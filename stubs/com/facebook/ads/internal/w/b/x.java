/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.w.b;

import android.content.res.Resources;

/** Display helpers. */
public class x {

    /** The display density. */
    public static float b = Resources.getSystem().getDisplayMetrics().density;
}
