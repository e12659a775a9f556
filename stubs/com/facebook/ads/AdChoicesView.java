/*
 * Stand-in for the Facebook Audience Network SDK (not served by any registry): a request is taken
 * and never answered, and nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
