/*
 * RecyclerView that, while it runs a nested scroll, calls setDisallowIntercept on the nearest
 * enclosing DestinationScrollFrameLayout. Starting a nested scroll that a parent accepts sets it
 * to true, and stopping always sets it to false. The overloads taking a scroll type drop the type
 * and call the untyped versions, so touch and non-touch scrolls share the same handling.
 */
package com.sdk.address.address.confirm.search.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.address.confirm.destination.card.DestinationScrollFrameLayout;

public class SearchGuideRecyclerView extends RecyclerView {

    public SearchGuideRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SearchGuideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGuideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 通知父节点正在滚动
     *
     * @param isScrolling 正在滚动中
     */
    private void notifyParentScrolling(boolean isScrolling) {
        // Walks up from the direct parent and stops at the first DestinationScrollFrameLayout;
        // with none among the ancestors nothing happens.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof DestinationScrollFrameLayout) {
                ((DestinationScrollFrameLayout) parent).setDisallowIntercept(isScrolling);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        // The type is ignored; the answer is that of the default nested scrolling parent.
        return super.hasNestedScrollingParent();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean startNestedScroll = super.startNestedScroll(axes);
        // Only set when super reports that a nested scrolling parent accepted the scroll.
        if (startNestedScroll) {
            notifyParentScrolling(true);
        }
        return startNestedScroll;
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        // Cleared unconditionally, so a stop without an accepted start still sends false.
        notifyParentScrolling(false);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // Goes through the overridden one-argument version, so the parent is notified for every
        // scroll type.
        return startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll(int type) {
        stopNestedScroll();
    }
}
