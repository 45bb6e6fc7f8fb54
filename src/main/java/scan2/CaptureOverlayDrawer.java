/*
 * Keeps an anti-aliased, round-capped paint and start and update flags for drawing over a capture
 * screen, with the activity supplying the context and the capture controller.
 */
package scan2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;

public class CaptureOverlayDrawer {

    public final CaptureExtendActivity activity;

    public final Paint paint;
    public final float density;
    public final float strokeWidth;

    public boolean started;
    public long startTime;
    public boolean animating;
    public boolean pendingUpdate;

    public static final float halfScale = 0.5F;

    public CaptureOverlayDrawer(CaptureExtendActivity activity) {
        this.paint = new Paint();
        this.activity = activity;

        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.density = getContext().getResources().getDisplayMetrics().density;

        // one density-scaled pixel, rounded
        this.strokeWidth = density * 1.0F + halfScale;

        // For density 3 the stroke is 3 * 1.0 + 0.5 = 3.5 pixels; the half is added to the value
        // as is.
        this.paint.setStrokeWidth(strokeWidth);
    }

    public final Context getContext() {
        return activity;
    }

    public void onStart() {
    }

    public void reset() {
        if (started) {
            started = false;
            startTime = 0;
        }
    }

    public void setStarted(boolean started) {
        // Only a false-to-true change records startTime; repeat calls and false do nothing, and
        // only reset() clears the flag again.
        if (started && !this.started) {
            this.started = true;
            this.startTime = System.currentTimeMillis();
        }
    }

    public final void drawFrame(Canvas canvas, long nowMs) {

    }

    public void onDraw(Canvas canvas) {

    }

    public void updateState(boolean foreground) {
        // pendingUpdate is set only in the foreground with the capture controller not paused; any
        // other case clears it and also stops animating.
        if (foreground && !activity.getCaptureController().isPaused()) {
            pendingUpdate = true;
        } else {
            pendingUpdate = false;
            animating = false;
        }
    }
}
