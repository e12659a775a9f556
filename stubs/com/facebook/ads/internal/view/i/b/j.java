/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.view.i.b;

/** A subscriber to the video's stop event (i). */
public abstract class j extends com.facebook.ads.internal.o.f<i> {

    @Override
    public final Class<i> a() {
        return i.class;
    }
}
