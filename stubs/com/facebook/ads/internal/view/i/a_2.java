/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.view.i;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.internal.o.e;

/** The video view: it plays nothing here, and nothing gives it a position or duration: both are 0. */
public class a_2 extends FrameLayout {

    private final e eventBus = new e();

    public a_2(Context context) {
        super(context);
    }

    public e getEventBus() {
        return eventBus;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPositionInMillis() {
        return 0;
    }
}
