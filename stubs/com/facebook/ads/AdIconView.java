/*
 * Stand-in for the Facebook Audience Network SDK (not served by any registry): a request is taken
 * and never answered, and nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdIconView extends ImageView {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
