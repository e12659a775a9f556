/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.view.i.b;

/** A subscriber to the video's position event (o). */
public abstract class p extends com.facebook.ads.internal.o.f<o> {

    @Override
    public final Class<o> a() {
        return o.class;
    }
}
