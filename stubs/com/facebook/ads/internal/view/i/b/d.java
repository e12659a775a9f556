/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.view.i.b;

/** A subscriber to the video's reset event (c). */
public abstract class d extends com.facebook.ads.internal.o.f<c> {

    @Override
    public final Class<c> a() {
        return c.class;
    }
}
