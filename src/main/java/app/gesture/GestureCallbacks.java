/*
 * Declares the touch-gesture events a listener can receive, from single points through multi-point
 * rotation and scaling. Each handler returns a boolean except onReset, which returns nothing.
 */
package app.gesture;

import android.graphics.PointF;

public interface GestureCallbacks {
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onMove(float x, float y);

    boolean onDrag(float x, float y);

    boolean onFling(float velocityX, float velocityY);

    boolean onTouchEnd();

    boolean onGestureEnd();

    boolean onScroll(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onPinch(float x, float y);

    boolean onFlingPoints(PointF p1, PointF p2, float velocity);

    /**
     * Angle and scale arrive as doubles, unlike the float coordinates of the other handlers.
     */
    boolean onRotate(PointF p1, PointF p2, double angle, double scale);

    boolean onZoom(float factor);

    boolean onSlide(float x, float y);

    boolean onScale(float factor);

    boolean onPress(float x, float y);

    void onReset();
}
