/*
 * A TextView that paints its own progress bar and runs a four-state click cycle: normal,
 * downloading, paused and finished. Each click moves the state and calls the matching listener
 * method, and setProgress redraws the bar and switches to finished at 100. The caller supplies the
 * progress and the text; the view itself only reacts to clicks and to those calls.
 */
package com.fentaro.stickermakerIdeas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button whose background fills with the download's progress. A click starts the download,
 * pauses or resumes it when pausing is enabled, and at 100 finishes.
 */
public class DownloadProgressButton extends TextView {

    public interface OnDownLoadClickListener {
        void clickDownload();

        void clickPause();

        void clickResume();

        void clickFinish();
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_FINISH = 3;

    private final Paint trackPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private int state = STATE_NORMAL;
    private int progress;
    private boolean enablePause;
    private OnDownLoadClickListener listener;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(android.R.color.white));
        trackPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        progressPaint.setColor(getResources().getColor(R.color.colorAccent));
        setOnClickListener(v -> {
            // Without a listener a click changes nothing, not even the state.
            if (listener == null) {
                return;
            }
            // With pausing disabled, a click while downloading matches no branch and does nothing.
            if (state == STATE_NORMAL) {
                state = STATE_DOWNLOADING;
                listener.clickDownload();
            } else if (state == STATE_DOWNLOADING && enablePause) {
                state = STATE_PAUSE;
                listener.clickPause();
            } else if (state == STATE_PAUSE) {
                state = STATE_DOWNLOADING;
                listener.clickResume();
            } else if (state == STATE_FINISH) {
                // Finished stays finished, so each further click calls clickFinish again.
                listener.clickFinish();
            }
        });
    }

    public void setEnablePause(boolean enablePause) {
        this.enablePause = enablePause;
    }

    public void setOnDownLoadClickListener(OnDownLoadClickListener listener) {
        this.listener = listener;
    }

    /**
     * 0..100; at 100 the download counts as finished.
     */
    public void setProgress(int progress) {
        // Clamped to 0..100: 150 becomes 100 and so finishes, and -5 becomes 0. Only this method
        // enters the finished state.
        this.progress = Math.max(0, Math.min(100, progress));
        if (this.progress == 100) {
            state = STATE_FINISH;
        }
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        // The width is scaled by progress: on a button 300 px wide, progress 40 fills 0..120 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        // Called last so the text is drawn over both bars.
        super.onDraw(canvas);
    }
}
