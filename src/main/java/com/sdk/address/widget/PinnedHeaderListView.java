/*
 * Holds one header view outside the list's children: it is measured in onMeasure, laid out at the
 * top in onLayout, moved by configureHeaderView and painted last in dispatchDraw so that it covers
 * the rows. The adapter is picked up in setAdapter only if it implements PinnedHeaderAdapter;
 * without such an adapter or a header view, nothing is pinned.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the header of the group at the top pinned while the rows scroll, pushed up by
 * the next group's header. The adapter says, for a row, whether the header is hidden (0), pinned
 * (1) or being pushed (2), and fills the header for that row.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private PinnedHeaderAdapter pinnedAdapter;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears the pinned adapter, so configureHeaderView does nothing until a
        // pinning adapter is set.
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child of the list, so it is measured by hand with the list's own
            // specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Within this class the header is placed only here, for the first visible row at each
            // layout.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places the pinned header for the first visible row. */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) {
            return;
        }
        // Adapter positions don't count the list's header views, so those are subtracted: first
        // visible position 3 with one header view asks about row 2.
        int row = position - getHeaderViewsCount();
        int state = pinnedAdapter.getPinnedHeaderState(row);
        if (state == 0) {
            headerVisible = false;
            return;
        }
        int y = 0;
        if (state == 2) {
            View first = getChildAt(0);
            if (first != null && first.getBottom() < headerHeight) {
                // The next group's header pushes this one up: with a 40 px header and the first
                // row's bottom at 25, y is -15, so the header ends where that row ends.
                y = first.getBottom() - headerHeight;
            }
        }
        pinnedAdapter.configurePinnedHeader(headerView, row, 255);
        // The header is laid out again only when its top has moved, which skips the layout on
        // scrolls that leave it in place.
        if (headerView.getTop() != y) {
            headerView.layout(0, y, headerWidth, headerHeight + y);
        }
        headerVisible = true;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
