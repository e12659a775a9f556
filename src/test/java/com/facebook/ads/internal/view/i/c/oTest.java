/*
 * Robolectric tests that drive bar with a Video whose duration is fixed and whose position each
 * step sets. Each step posts an event to the video's event bus, idles the main looper for 300 ms,
 * and reads the progress of bar's first child, a ProgressBar. Every test calls bar.a(video) before
 * posting events, and one calls bar.b(video) midway and checks that later events leave the reading
 * unchanged.
 */
package com.facebook.ads.internal.view.i.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import com.facebook.ads.internal.o.d;
import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.c;
import com.facebook.ads.internal.view.i.b.i;
import com.facebook.ads.internal.view.i.b.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class oTest {

    /** A video whose position the test sets. */
    static class Video extends a_2 {
        /**
         * Returned by getDuration; the positions used in the tests range from 0 up to this value.
         */
        int duration = 20000;
        int position;

        Video() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public int getCurrentPositionInMillis() {
            return position;
        }
    }

    private final Video video = new Video();
    private final o bar = new o(RuntimeEnvironment.getApplication());

    /**
     * The position is set before the event is posted so any code it triggers sees the new value;
     * idling 300 ms of looper time runs delayed work before the progress is read.
     */
    private int after(d event, int position) {
        video.position = position;
        video.getEventBus().a(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A layout whose first child is not a ProgressBar makes this throw ClassCastException.
        return ((ProgressBar) bar.getChildAt(0)).getProgress();
    }

    private int afterPosition(int position) {
        return after(new com.facebook.ads.internal.view.i.b.o(), position);
    }

    @Test
    public void theBarFollowsTheVideosPositionEvents() {
        bar.a(video);
        assertEquals(2625, afterPosition(5000));
        assertEquals(5125, after(new k(), 10000));
    }

    @Test
    public void repeatedBackwardAndEndPositionsDoNotMoveIt() {
        bar.a(video);
        assertEquals(2625, afterPosition(5000));
        assertEquals(2625, afterPosition(5000));
        assertEquals(2625, afterPosition(4000));
        // 20000 equals the video's duration, yet the reading stays at 2625.
        assertEquals(2625, afterPosition(20000));
    }

    @Test
    public void theResetEventSnapsItToZero() {
        bar.a(video);
        afterPosition(5000);
        assertEquals(0, after(new c(), 5000));
        assertEquals(0, afterPosition(0));
        // After the reset a position of 1 reads 125, so the bar is not stuck at zero.
        assertEquals(125, afterPosition(1));
    }

    @Test
    public void theStopEventCancelsTheAnimation() {
        bar.a(video);
        video.position = 10000;
        // Posted without idling, so the i event arrives before this event's delayed work runs; the
        // reading must then stay below the 5125 that the first test reaches at 10000.
        video.getEventBus().a(new com.facebook.ads.internal.view.i.b.o());
        assertTrue(after(new i(), 10000) < 5125);
    }

    @Test
    public void afterDetachingEventsDoNothing() {
        bar.a(video);
        afterPosition(5000);
        bar.b(video);
        // After b, neither a position event nor a c event changes the reading.
        assertEquals(2625, afterPosition(10000));
        assertEquals(2625, after(new c(), 0));
    }
}
