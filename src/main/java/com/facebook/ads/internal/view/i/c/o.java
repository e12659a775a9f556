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

/**
 * Thin progress bar that follows the playback position of the attached video through its event
 * bus. It holds the video only between a(video) and b(video).
 */
public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b {

    private static final int a = (int) (6.0f * x.b);

    private ProgressBar d;

    private ObjectAnimator b;

    private AtomicInteger c;

    @Nullable
    private com.facebook.ads.internal.view.i.a_2 e;

    private com.facebook.ads.internal.o.f f =
            new p() {
                @Override
                public void a(com.facebook.ads.internal.view.i.b.o event) {
                    if (o.this.e != null) {
                        o.access$3900(
                                o.this, o.this.e.getDuration(), o.this.e.getCurrentPositionInMillis());
                    }
                }
            };

    private com.facebook.ads.internal.o.f g =
            new com.facebook.ads.internal.view.i.b.j() {
                @Override
                public void a(com.facebook.ads.internal.view.i.b.i event) {
                    o.this.b();
                }
            };

    private com.facebook.ads.internal.o.f h =
            new com.facebook.ads.internal.view.i.b.l() {
                @Override
                public void a(com.facebook.ads.internal.view.i.b.k event) {
                    if (o.this.e != null) {
                        o.access$3900(
                                o.this, o.this.e.getDuration(), o.this.e.getCurrentPositionInMillis());
                    }
                }
            };

    private com.facebook.ads.internal.o.f i =
            new com.facebook.ads.internal.view.i.b.d() {
                @Override
                public void a(com.facebook.ads.internal.view.i.b.c event) {
                    if (o.this.e != null) {
                        o.access$4100(o.this);
                    }
                }
            };

    public o(final Context context) {
        this(context, a, 0xff4080ff);
    }

    public o(final Context context, final int height, final int color) {
        super(context);

        // Starts at -1 so the first position update, even one at 0 ms, passes the forward-only
        // check in access$3900.
        this.c = new AtomicInteger(-1);

        d =
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        d.setLayoutParams(layoutParams);
        setProgressBarColor(color);
        // Matches the 0..10000 scale computed in access$3900.
        d.setMax(10000);
        addView(d);
    }

    // Progress is kept on a 0..10000 scale and animated 250 ms ahead of the current position.
    static void access$3900(o view, int duration, int currentTime) {
        // Any running animation is cancelled before the checks, so a skipped update leaves the bar
        // where the old animation stopped.
        view.b();
        // Only forward moves animate. A position at or before the last one recorded, or at or past
        // the end, returns here; the end check also keeps a zero duration out of the division.
        if (view.c.get() >= currentTime || duration <= currentTime) {
            return;
        }

        // Example: a duration of 20000 ms at position 5000 ms gives 2500, and the target min(5250,
        // 20000) gives 2625.
        int progress = (currentTime * 10000 / duration);
        int nextProgress =
                (Math.min(currentTime + 250, duration)
                        * 10000)
                        / duration;
        view.b = ObjectAnimator.ofInt(view.d, "progress", progress, nextProgress);
        // Near the end the animation is cut to the time left, so with 100 ms left it runs 100 ms
        // and lands on 10000.
        view.b.setDuration(
                Math.min(250, duration - currentTime));
        view.b.setInterpolator(new LinearInterpolator());
        view.b.start();

        // Recorded last so a repeated event at the same position is ignored.
        view.c.set(currentTime);
    }

    private void b() {
        if (b != null) {
            b.cancel();
            b.setTarget(null);
            b = null;
            d.clearAnimation();
        }
    }

    static void access$4100(o view) {
        view.b();
        // A zero-length animation snaps the bar to 0 through the same field, so b() can still
        // cancel it.
        view.b = ObjectAnimator.ofInt(view.d, "progress", 0, 0);
        view.b.setDuration(0);
        view.b.setInterpolator(new LinearInterpolator());
        view.b.start();

        // Set to 0, not -1, so a following update at 0 ms is skipped but any later position
        // animates.
        view.c.set(0);
    }

    public void a() {
        b();
        // setProgressBarColor needs the bar, so it must not be called after this.
        d = null;
        e = null;
    }

    @Override
    public void a(com.facebook.ads.internal.view.i.a_2 videoView) {
        this.e = videoView;
        videoView.getEventBus()
                .a(g, h, f, i);
    }

    @Override
    public void b(com.facebook.ads.internal.view.i.a_2 videoView) {
        videoView
                .getEventBus()
                .b(f, h, g, i);
        this.e = null;
    }

    public void setProgressBarColor(int color) {
        // The track and secondary layers are transparent, so only the filled part shows.
        ColorDrawable backgroundDrawable = new ColorDrawable(0);
        ColorDrawable secondaryDrawable = new ColorDrawable(0);
        // ProgressBar sets this layer's level from the progress. Scale 1 with Gravity.START grows
        // the fill from the start edge, and -1 leaves the height unscaled.
        ScaleDrawable progressDrawable =
                new ScaleDrawable(new ColorDrawable(color), Gravity.START, 1, -1);
        LayerDrawable layerDrawable =
                new LayerDrawable(
                        new Drawable[]{backgroundDrawable, secondaryDrawable, progressDrawable});
        // ProgressBar uses these ids to find the layers it drives.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        d.setProgressDrawable(layerDrawable);
    }
}
