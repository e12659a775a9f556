/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.view.i.b;

/** A subscriber to the video's seek event (k). */
public abstract class l extends com.facebook.ads.internal.o.f<k> {

    @Override
    public final Class<k> a() {
        return k.class;
    }
}
