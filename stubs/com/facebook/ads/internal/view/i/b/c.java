/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.view.i.b;

/** The video's reset event. */
public class c extends com.facebook.ads.internal.o.d {
}
