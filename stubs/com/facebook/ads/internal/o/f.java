/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.o;

/** A subscriber to events of one type. */
public abstract class f<T extends d> {

    /** The type of event that this subscriber takes. */
    public abstract Class<T> a();

    public abstract void a(T event);
}
