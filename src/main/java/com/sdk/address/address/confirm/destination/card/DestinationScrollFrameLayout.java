/*
 * A FrameLayout that acts as a nested-scrolling child: it takes over vertical drags that pass the
 * touch slop and forwards them, through NestedScrollingChildHelper, as nested pre-scroll deltas
 * and, on release, as a pre-fling. onInterceptTouchEvent decides to take a drag and sets
 * isDragging and downY; onTouchEvent then streams the moves, and both share the velocity tracker
 * and pointer id. A descendant DestinationGuideRecyclerView sets disallowIntercept while it
 * scrolls itself, which makes both handlers skip moves and the fling. Up and cancel reset the drag
 * state and end the nested scroll.
 */
package com.sdk.address.address.confirm.destination.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class DestinationScrollFrameLayout extends FrameLayout implements NestedScrollingChild {

    /**
     * downX is only read by the slop test that rejects mostly horizontal moves; downY is advanced
     * as deltas are taken.
     */
    public float downX = 0f;
    public float downY = 0f;
    public int touchSlop;
    public boolean isDragging;
    public VelocityTracker velocityTracker;
    public int activePointerId = -1;
    public int minFlingVelocity;

    /**
     * Set by a descendant DestinationGuideRecyclerView for the length of its own nested scroll;
     * while true, moves are not taken over and no fling is sent.
     */
    public boolean disallowIntercept = false;

    public NestedScrollingChildHelper nestedScrollingHelper;

    private void log(String msg) {
    }

    public DestinationScrollFrameLayout(Context context) {
        super(context);
        initConfig(context);
    }

    public DestinationScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context);
    }

    public DestinationScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context);
    }

    /**
     * Called by every constructor, so the helper exists before any nested-scroll override can run;
     * slop and fling velocity come scaled to screen density.
     */
    private void initConfig(Context context) {
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        nestedScrollingHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    /**
     * Nulls the field so the next event obtains a fresh tracker; a second call does nothing.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        activePointerId = event.getPointerId(event.getActionIndex());

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // The copy gets raw screen coordinates so velocity samples do not shift if this view moves
        // during the drag, and it is recycled once added.
        MotionEvent vtev = MotionEvent.obtain(event);
        // Reset the event location surface
        vtev.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(vtev);
        vtev.recycle();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                // A down always clears the drag and starts a vertical nested scroll, so each
                // gesture begins from a clean state.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                downX = event.getX();
                downY = event.getY();
                event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                log("MOVE : " + disallowIntercept);
                if (disallowIntercept) {
                    break;
                }
                final int xDiff = (int) (event.getX() - downX);
                // Negated so an upward finger move gives a positive dy: downY 500 and y 480 give
                // yDiff 20, and with xDiff 5 and a slop of 8 the drag is taken.
                final int yDiff = -(int) (event.getY() - downY);
                if (Math.abs(yDiff) >= touchSlop && Math.abs(yDiff) > Math.abs(xDiff)) {
                    isDragging = true;
                    // Moves the anchor so the first delta in onTouchEvent is measured from where
                    // the drag was taken, not from the down.
                    downY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!disallowIntercept && isDragging) {
                    // Velocity in pixels per second; it is negated so that, like dy, an upward
                    // fling is sent as positive, and its size must exceed the minimum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvelocity = velocityTracker.getYVelocity(activePointerId);
                    log("onTouchEvent-UPUP " + yvelocity + ", " + minFlingVelocity);
                    if (Math.abs(yvelocity) > minFlingVelocity) {
                        dispatchNestedPreFling(0, -yvelocity);
                    }
                }
            // Up falls through to here, so both up and cancel recycle the tracker, clear the drag
            // and end the nested scroll.
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                isDragging = false;
                stopNestedScroll();
                break;
        }
        boolean intercept = super.onInterceptTouchEvent(event);
        log("onInterceptTouchEvent : " + intercept);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Uses the masked action, so pointer-down and pointer-up events match no case and only
        // update the pointer id and tracker.
        activePointerId = event.getPointerId(event.getActionIndex());

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        MotionEvent vtev = MotionEvent.obtain(event);
        // Reset the event location surface
        vtev.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(vtev);
        vtev.recycle();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                downX = event.getX();
                downY = event.getY();
                event.getX();

                break;
            case MotionEvent.ACTION_MOVE:
                log("MOVE : " + disallowIntercept);
                if (disallowIntercept) {
                    break;
                }
                event.getX();
                // downY is updated after each dispatched move, so each dy is the change since the
                // last event.
                final int yDiff = -(int) (event.getY() - downY);
                if(isDragging){
                    // Only the vertical delta is offered to the parent, and the move is then
                    // consumed here.
                    dispatchNestedPreScroll(0, yDiff, new int[]{0, 0}, new int[]{0, 0});
                    downY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!disallowIntercept && isDragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvelocity = velocityTracker.getYVelocity(activePointerId);
                    log("onTouchEvent-UPUP " + yvelocity + ", " + minFlingVelocity);
                    if (Math.abs(yvelocity) > minFlingVelocity) {
                        dispatchNestedPreFling(0, -yvelocity);
                    }
                }
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                isDragging = false;
                stopNestedScroll();
                break;
        }
        // Down, up, cancel and moves outside a drag all end here and return the FrameLayout
        // result.
        boolean touch = super.onTouchEvent(event);
        log("onTouchEvent : " + touch);
        return touch;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * The helper looks for an ancestor that accepts these axes and keeps it until
     * stopNestedScroll.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }
}
