/*
 * Draws a filled bar, with square or rounded corners, from the left edge of the bounds to a right
 * edge that follows a progress fraction. setProgress caps the fraction, cancels any running
 * animation and then animates progressRect.right from the old fraction of the width to the new
 * one. Each animation frame writes that edge and invalidates, and draw rebuilds the path from
 * progressRect on every call. Subclasses supply the color, duration, interpolator and corner
 * radii.
 */
package ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.nav.common.AppLogger;

/**
 * This drawable is used to display the change of progress effectively.
 * It will perform a cut effect, which only show the percent of this drawable.
 */
public abstract class SmoothProgressDrawable extends Drawable implements Animatable {

    public static final String TAG = "SmoothProgress";

    /**
     * The last requested target fraction; the right edge on screen lives in progressRect.right.
     */
    public float progress = 0f;
    public Paint paint;
    /**
     * draw sets left, top and bottom from the bounds, while setProgress and the animator set
     * right.
     */
    public RectF progressRect;
    public PorterDuffXfermode xfermode;
    public android.animation.ValueAnimator animator;
    public Rect bounds;
    /**
     * The same Path is reused and reset on every draw.
     */
    public Path path = new Path();
    public boolean running;

    /**
     * Returning null keeps the animator's default interpolator.
     */
    public abstract TimeInterpolator getInterpolator();

    public abstract int getColor();

    public abstract long getDuration();

    public abstract int getBackgroundColor();

    /**
     * 8 values as x/y radius pairs for the corners: top-left, top-right, bottom-right, bottom-left
     *
     * @return null will make it no round corners
     */
    @Nullable
    public abstract float[] getCornerRadii();

    public SmoothProgressDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        progressRect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Sets the progress of the drawable, with animation.
     *
     * @param progress 0 to 1
     */
    public void setProgress(float progress) {
        AppLogger.logInfo(TAG, "setProgress progress:" + progress);

        //filter the value
        if (progress == 0) {
            progress = 0;
        }
        // Values above 1 fill the whole width; for example, 1.3 becomes 1.
        if (progress > 1) {
            progress = 1;
        }
        // An unchanged target returns early, so an animation already in progress is not restarted.
        if (this.progress == progress) {
            AppLogger.logInfo(TAG, "setProgress return for progress not change");
            return;
        }

        // Cancelling also runs the old end listener, which snaps the edge to the old target before
        // the next lines overwrite it.
        if (null != animator && animator.isRunning()){
            animator.cancel();
            animator = null;
        }

        // The start point comes from the last target, not the current animated edge. For example,
        // width 200 going from 0.25 to 0.75 animates from 50 to 150.
        float startX = getBounds().width() * this.progress;
        progressRect.right = startX;
        final float endX = getBounds().width() * progress;
        // Zero jumps straight to an empty bar with no animation.
        if (progress == 0) {
            progressRect.right = 0;
            invalidateSelf();
        } else {
            animator = android.animation.ValueAnimator.ofFloat(startX, endX);
            animator.setDuration(getDuration());
            TimeInterpolator interpolator = getInterpolator();
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(animation -> updateProgressRect(animation));

            // Setting the edge exactly to endX at the end keeps the final frame exact whatever the
            // last animated value was.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    progressRect.right = endX;
                    invalidateSelf();
                }
            });
            animator.start();
        }

        // Stored only after the animation starts, and never for a rejected unchanged value.
        this.progress = progress;
    }


    /**
     * The cast works because the animator is created with ofFloat.
     */
    public final void updateProgressRect(android.animation.ValueAnimator animation) {
        progressRect.right = (float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void scheduleSelf(@NonNull Runnable what, long when) {
        // Only scheduling sets running; start and setProgress never do.
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        bounds = getBounds();
        // Draws into an offscreen layer the size of the bounds and restores it afterward.
        int count = canvas.saveLayer(0, 0, bounds.width(), bounds.height(), null, Canvas.ALL_SAVE_FLAG);
        //the right progressRect has been assigned by animator
        progressRect.left = bounds.left;
        progressRect.top = bounds.top;
        progressRect.bottom = bounds.bottom;

        paint.setColor(getColor());
        path.reset();

        //draw path to compose it as a round rect progressRect
        float[] radius = getCornerRadii();
        // When getCornerRadii returns null, the bar falls back to a plain rectangle.
        if (null != radius) {
            path.addRoundRect(progressRect, radius, Path.Direction.CW);
        } else {
            path.addRect(progressRect, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);

        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // start only redraws and never sets running.
        if (isRunning())
            return;
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        // stop only clears the flag; any progress animation keeps running.
        running = false;
    }
}
