/*
 * Shows a thin horizontal progress bar that follows a video's playback position. After
 * a(videoView) binds a video, four event-bus subscribers drive the bar. Position and seek events
 * call updateProgress with the video's duration and current position, stop events cancel the
 * running animation, and reset events snap the bar to zero. updateProgress and resetProgress share
 * the progressAnimator and lastPosition fields, and each first cancels the previous animator, so
 * at most one runs at a time. b(videoView) unregisters the subscribers and drops the video
 * reference, while a() also releases the bar itself.
 */
package com.facebook.ads.internal.view.i.c;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.b.p;
import com.facebook.ads.internal.w.b.x;

import java.util.concurrent.atomic.AtomicInteger;

public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b {

    private static final int DEFAULT_HEIGHT = (int) (6.0f * x.b);

    private ProgressBar progressBar;

    /**
     * The animator currently moving the bar, or null; every path that starts a new one cancels
     * this one first through cancelProgressAnimation.
     */
    private ObjectAnimator progressAnimator;

    /**
     * Position in ms of the last update that started an animation; updateProgress ignores
     * positions at or before it, so the bar only moves forward between resets.
     */
    private AtomicInteger lastPosition;

    /**
     * Null until a(videoView) runs and again after b(videoView) or a(); each handler checks it
     * before reading the duration or position.
     */
    @Nullable
    private com.facebook.ads.internal.view.i.a_2 videoView;

    private com.facebook.ads.internal.o.f positionSubscriber =
            new p() {
                @Override
                public void a(com.facebook.ads.internal.view.i.b.o event) {
                    if (o.this.videoView != null) {
                        o.updateProgress(
                                o.this, o.this.videoView.getDuration(), o.this.videoView.getCurrentPositionInMillis());
                    }
                }
            };

    private com.facebook.ads.internal.o.f stopSubscriber =
            new com.facebook.ads.internal.view.i.b.j() {
                @Override
                public void a(com.facebook.ads.internal.view.i.b.i event) {
                    o.this.cancelProgressAnimation();
                }
            };

    /**
     * A seek to a position at or before lastPosition only cancels the animation inside
     * updateProgress and leaves the bar where it stands.
     */
    private com.facebook.ads.internal.o.f seekSubscriber =
            new com.facebook.ads.internal.view.i.b.l() {
                @Override
                public void a(com.facebook.ads.internal.view.i.b.k event) {
                    if (o.this.videoView != null) {
                        o.updateProgress(
                                o.this, o.this.videoView.getDuration(), o.this.videoView.getCurrentPositionInMillis());
                    }
                }
            };

    private com.facebook.ads.internal.o.f resetSubscriber =
            new com.facebook.ads.internal.view.i.b.d() {
                @Override
                public void a(com.facebook.ads.internal.view.i.b.c event) {
                    if (o.this.videoView != null) {
                        o.resetProgress(o.this);
                    }
                }
            };

    public o(final Context context) {
        // The top byte 0xff of the colour makes the bar fully opaque.
        this(context, DEFAULT_HEIGHT, 0xff4080ff);
    }

    public o(final Context context, final int height, final int color) {
        super(context);

        // Starts at -1 so the first position update, even one at 0 ms, passes the forward-only
        // check in updateProgress.
        this.lastPosition = new AtomicInteger(-1);

        // The horizontal style makes the bar draw a progress drawable instead of a spinner.
        progressBar =
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        progressBar.setLayoutParams(layoutParams);
        setProgressBarColor(color);
        // Matches the 0..10000 scale computed in updateProgress.
        progressBar.setMax(10000);
        addView(progressBar);
    }

    // Progress is kept on a 0..10000 scale and animated 250 ms ahead of the current position.
    static void updateProgress(o view, int duration, int currentTime) {
        // The cancel runs before the checks, so even an ignored update stops the current
        // animation.
        view.cancelProgressAnimation();
        // Skips updates that do not move forward or that are at or past the end; for example, with
        // lastPosition 3000 an update at 3000 or 2000 returns here.
        if (view.lastPosition.get() >= currentTime || duration <= currentTime) {
            return;
        }

        // Example: duration 10000 ms and currentTime 2500 give 2500, then min(2750, 10000) gives
        // 2750, animated over 250 ms; at currentTime 9900 the bar goes from 9900 to 10000 over
        // min(250, 100) = 100 ms.
        int progress = (currentTime * 10000 / duration);
        int nextProgress =
                (Math.min(currentTime + 250, duration)
                        * 10000)
                        / duration;
        view.progressAnimator = ObjectAnimator.ofInt(view.progressBar, "progress", progress, nextProgress);
        view.progressAnimator.setDuration(
                Math.min(250, duration - currentTime));
        view.progressAnimator.setInterpolator(new LinearInterpolator());
        view.progressAnimator.start();

        // Recorded after the animation starts, so the next update must be later than this position
        // to start another one.
        view.lastPosition.set(currentTime);
    }

    /**
     * setTarget(null) drops the animator's reference to the bar, and nulling the field makes a
     * second call do nothing.
     */
    private void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.setTarget(null);
            progressAnimator = null;
            progressBar.clearAnimation();
        }
    }

    static void resetProgress(o view) {
        view.cancelProgressAnimation();
        // A zero-length animation snaps the bar to 0 through the same field, so
        // cancelProgressAnimation() can still cancel it.
        view.progressAnimator = ObjectAnimator.ofInt(view.progressBar, "progress", 0, 0);
        view.progressAnimator.setDuration(0);
        view.progressAnimator.setInterpolator(new LinearInterpolator());
        view.progressAnimator.start();

        // After this, a position update at 0 ms is skipped by the forward-only check, because 0 is
        // not greater than lastPosition.
        view.lastPosition.set(0);
    }

    /**
     * Stops any animation and drops both the bar and the video; no subscriber is removed here, so
     * detaching from the event bus is left to b(videoView).
     */
    public void a() {
        cancelProgressAnimation();
        progressBar = null;
        videoView = null;
    }

    @Override
    public void a(com.facebook.ads.internal.view.i.a_2 videoView) {
        // The video is stored before subscribing, so handlers that the bus runs find it already
        // set.
        this.videoView = videoView;
        videoView.getEventBus()
                .a(stopSubscriber, seekSubscriber, positionSubscriber, resetSubscriber);
    }

    @Override
    public void b(com.facebook.ads.internal.view.i.a_2 videoView) {
        videoView
                .getEventBus()
                .b(positionSubscriber, seekSubscriber, stopSubscriber, resetSubscriber);
        this.videoView = null;
    }

    public void setProgressBarColor(int color) {
        // The background and secondary layers are transparent, so only the filled part of the bar
        // shows.
        ColorDrawable backgroundDrawable = new ColorDrawable(0);
        ColorDrawable secondaryDrawable = new ColorDrawable(0);
        // With horizontal scale 1 and vertical -1, the layer grows only in width from the start
        // edge as ProgressBar sets its level from the progress value.
        ScaleDrawable progressDrawable =
                new ScaleDrawable(new ColorDrawable(color), Gravity.START, 1, -1);
        LayerDrawable layerDrawable =
                new LayerDrawable(
                        new Drawable[]{backgroundDrawable, secondaryDrawable, progressDrawable});
        // The standard ids let ProgressBar find the background, secondary and progress layers in
        // the LayerDrawable.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
    }
}
