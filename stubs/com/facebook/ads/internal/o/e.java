/*
 * Stand-in for the Facebook Audience Network SDK internals that the video progress bar
 * (com.facebook.ads.internal.view.i.c.o) uses; written from that class's calls alone.
 */
package com.facebook.ads.internal.o;

import java.util.ArrayList;
import java.util.List;

/** The event bus of a video: hands each event to every subscriber of its type. */
public class e {

    private final List<f> subscribers = new ArrayList<>();

    public synchronized void a(f... toSubscribe) {
        for (f subscriber : toSubscribe) {
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    public synchronized void b(f... toUnsubscribe) {
        for (f subscriber : toUnsubscribe) {
            subscribers.remove(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    public void a(d event) {
        List<f> receivers;
        synchronized (this) {
            receivers = new ArrayList<>(subscribers);
        }
        for (f subscriber : receivers) {
            if (subscriber.a() == event.getClass()) {
                subscriber.a(event);
            }
        }
    }
}
