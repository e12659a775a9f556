/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.view.i.a;

import com.facebook.ads.internal.view.i.a_2;

/** A plug-in view that follows a video between a(video) and b(video). */
public interface b {

    void a(a_2 videoView);

    void b(a_2 videoView);
}
