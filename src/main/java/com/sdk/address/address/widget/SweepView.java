/*
 * Lets a row slide its last child to the left, by at most the width of its first child, and snaps
 * it fully open or fully closed when the finger lifts. onInterceptTouchEvent takes the gesture
 * away from the children once a mostly horizontal move passes the touch slop; onTouchEvent then
 * moves the content, clamped between minus the action width and 0. A static weak reference holds
 * the open row. open closes any other row first, close clears the reference only when it points at
 * this row, and showSweep acts on whatever row the reference holds. Listeners hear swipe start,
 * swipe end and every real change of status.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A list row that can be swiped left to uncover its action buttons (the first child, drawn under
 * the content) when it is expandable; the last child is the row's content. A tap on the closed row goes to the drag click
 * listener, a tap on an open row closes it. Only one row is open at a time.
 */
public class SweepView extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onSwipeStart();

        void onSwipeEnd();

        void onStatusChanged(Status status);
    }

    /**
     * Shared by every row. Because it is weak, a row that is no longer referenced can still be
     * collected; showSweep and open then see null and skip it.
     */
    private static WeakReference<SweepView> openedView;

    private final int touchSlop;
    private boolean expandable;
    private Status status = Status.Close;
    private OnSwipeStatusListener swipeStatusListener;
    private OnClickListener dragClickListener;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SweepView(Context context) {
        this(context, null);
    }

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * Closes the open row; with a width >= 0 in widths[0] the open row is instead opened that far
     * (a hint of the swipe).
     */
    public static void showSweep(Context context, int[] widths) {
        SweepView view = openedView == null ? null : openedView.get();
        if (view == null) {
            return;
        }
        if (widths == null || widths.length == 0 || widths[0] < 0) {
            view.close();
        } else {
            // Clamped to the action width: with a 200 px action, widths[0] of 80 moves the content
            // to -80 and 500 moves it to -200. The status and the shared reference are left
            // unchanged.
            view.content().setTranslationX(-Math.min(widths[0], view.actionWidth()));
        }
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        // Closing first ensures that a row which becomes non-expandable is never left open.
        // INVISIBLE, unlike GONE, keeps the action child laid out, so actionWidth keeps its value.
        if (!expandable) {
            close();
        }
        View action = action();
        if (action != null) {
            action.setVisibility(expandable ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.swipeStatusListener = listener;
    }

    public void setDragClickListener(OnClickListener listener) {
        this.dragClickListener = listener;
    }

    public Status getStatus() {
        return status;
    }

    private View content() {
        // With no children this is getChildAt(-1), which returns null. With exactly one child,
        // action() returns null, so content and action are never the same view.
        return getChildAt(getChildCount() - 1);
    }

    private View action() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int actionWidth() {
        View action = action();
        return action == null ? 0 : action.getWidth();
    }

    public void open() {
        if (!expandable || content() == null) {
            return;
        }
        SweepView other = openedView == null ? null : openedView.get();
        if (other != null && other != this) {
            other.close();
        }
        // Open means the content is shifted left by the full action width, for example -200 for a
        // 200 px action.
        content().setTranslationX(-actionWidth());
        openedView = new WeakReference<>(this);
        setStatus(Status.Open);
    }

    public void close() {
        if (content() != null) {
            content().setTranslationX(0);
        }
        if (openedView != null && openedView.get() == this) {
            openedView = null;
        }
        setStatus(Status.Close);
    }

    /**
     * Listeners hear only real changes, so closing a row that is already closed calls nothing.
     */
    private void setStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (swipeStatusListener != null) {
                swipeStatusListener.onStatusChanged(newStatus);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // The down position is recorded here as well as in onTouchEvent, because when a child
            // takes the touch, onTouchEvent never sees the down. Take a 1000 px row with a 200 px
            // action: when the row is open, a down at x 500 is intercepted, so lifting the finger
            // closes the row. A down at x 900 is left for the action button.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Starting from the current offset lets a drag on an open row continue from
                // -actionWidth rather than jump from 0.
                startTranslation = content() == null ? 0 : content().getTranslationX();
                // An open row keeps taps on its action button for the button.
                return status == Status.Open && ev.getX() < getWidth() - actionWidth();
            case MotionEvent.ACTION_MOVE:
                // A move is taken only if it passes the slop and is wider than it is tall, so
                // vertical scrolling stays with the list. For example, a move of 30 px across and
                // 40 px down is not taken.
                if (expandable && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startDrag() {
        if (!dragging) {
            dragging = true;
            // Stops the parent from taking the gesture back mid-swipe. The dragging flag makes
            // this setup run only once per gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (swipeStatusListener != null) {
                swipeStatusListener.onSwipeStart();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                startTranslation = content() == null ? 0 : content().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // This path runs when the row itself received the down, and it checks only the
                // slop, with no vertical comparison.
                if (expandable && !dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging && content() != null) {
                    // The offset follows the finger from where the content stood at the down. For
                    // example, a row open at -200 moved 50 px right gives -150, and the clamp
                    // keeps the value within [-actionWidth, 0].
                    float t = startTranslation + event.getX() - downX;
                    content().setTranslationX(Math.max(-actionWidth(), Math.min(0, t)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (swipeStatusListener != null) {
                        swipeStatusListener.onSwipeEnd();
                    }
                    // The row snaps past half the action width: with a 200 px action, a release at
                    // -120 opens it and a release at -90 closes it.
                    if (content() != null && -content().getTranslationX() > actionWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                } else if (status == Status.Open) {
                    // A tap without a drag closes an open row instead of counting as a click.
                    close();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always ends with the row closed.
                if (dragging) {
                    dragging = false;
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // The drag click listener runs after the standard click handling, so a plain click
        // listener set on the row fires as well.
        super.performClick();
        if (dragClickListener != null) {
            dragClickListener.onClick(this);
        }
        return true;
    }
}
