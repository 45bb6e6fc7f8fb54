/*
 * Lays out a header and one content child, both shifted down by offset, with the header right
 * above the content so it is hidden at offset 0. Touch handling turns a downward drag into offset
 * changes. A release either snaps back to 0 or parks at the header's height while refreshing, and
 * refreshComplete brings it back. The handler decides whether a pull may start and is told when a
 * refresh begins.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import pullrefresh.RefreshHandler;

/**
 * Pull to refresh: the header sits above the content; pulling the content down (when the handler
 * allows) reveals the header, and releasing past the header's height starts a refresh that lasts
 * until refreshComplete.
 */
public class RefreshLayout extends ViewGroup {
    private View header;
    private View content;
    private RefreshHandler handler;
    private float downY;
    private int offset;
    private boolean dragging;
    private boolean refreshing;
    private final int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The old header is removed first; a new one is added at index 0 only if it has no parent yet,
     * so a view already placed elsewhere becomes the header without being moved here.
     */
    public void setHeaderView(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        if (headerView != null && headerView.getParent() == null) {
            addView(headerView, 0);
        }
    }

    /** The header follows the pull; it is the header view itself here. */
    public void attachHeader(View headerView) {
        if (header == null) {
            setHeaderView(headerView);
        }
    }

    public void setPtrHandler(RefreshHandler handler) {
        this.handler = handler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        moveTo(0);
    }

    /**
     * The first child that isn't the header is found once and kept, so children added later are
     * not looked at again.
     */
    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        return content;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private void moveTo(int y) {
        // Negative targets clamp to 0, e.g. an upward drag giving -40 leaves offset at 0; the new
        // offset takes effect in the next layout pass.
        offset = Math.max(0, y);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                // The header is measured with no height limit, so it takes its natural height,
                // which headerHeight then uses as the refresh threshold.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (header != null) {
            // At offset 0 the header spans from minus its height to 0, above the visible area;
            // each pixel of offset brings one more pixel of it into view.
            header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        }
        View c = content();
        if (c != null) {
            c.layout(0, offset, width, offset + c.getMeasuredHeight());
        }
    }

    private boolean canPull() {
        View c = content();
        // No new pull starts while a refresh runs, before a handler is set, or without content;
        // otherwise the handler's checkCanDoRefresh decides.
        return !refreshing && handler != null && c != null && handler.checkCanDoRefresh(this, c, header);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Interception starts only once the finger has moved down more than the touch slop
                // and a pull is allowed; an upward move or a short jitter leaves the events with
                // the children.
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset is half the finger's travel since the down event, e.g. 260 px of
                    // travel moves the content 130 px.
                    moveTo((int) ((ev.getY() - downY) / 2));
                }
                // Returns true for every event so the layout keeps the gesture once it arrives
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Releasing at or past the header's height refreshes: with a 120 px header,
                    // offset 130 parks at 120 and calls onRefresh, while offset 100 snaps back to
                    // 0. Any release also snaps back when the header has no height.
                    if (offset >= headerHeight() && headerHeight() > 0) {
                        refreshing = true;
                        moveTo(headerHeight());
                        handler.onRefresh(this);
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
