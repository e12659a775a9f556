/*
 * Stand-in for the StartApp SDK (not served by any registry): nothing is ever requested from a
 * network or shown.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
