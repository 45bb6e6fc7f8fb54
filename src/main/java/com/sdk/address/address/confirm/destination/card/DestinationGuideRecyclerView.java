/*
 * A RecyclerView that folds the typed nested-scroll calls into their untyped forms and, while it
 * runs a nested scroll, tells the nearest enclosing DestinationScrollFrameLayout to stop
 * intercepting its touches. startNestedScroll sets that flag only when a nested parent accepts the
 * scroll, and every stopNestedScroll path clears it, so the two calls must stay paired.
 */
package com.sdk.address.address.confirm.destination.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DestinationGuideRecyclerView extends RecyclerView {
    public DestinationGuideRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DestinationGuideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DestinationGuideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The type is dropped here and in the typed overrides below, so touch and non-touch (fling)
     * nested scrolling go through the same untyped chain.
     */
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
        return super.hasNestedScrollingParent();
    }

    /**
     * Walks up the ancestors and stops at the first DestinationScrollFrameLayout found; if there
     * is none the call does nothing.
     */
    public final void requestDisallowParentIntercept(boolean disallow) {
        //告诉父容器　不要再拦截点击事件了
        ViewParent parent = getParent();
        while (parent != null) {
            if(parent instanceof DestinationScrollFrameLayout){
                ((DestinationScrollFrameLayout)parent).setDisallowIntercept(disallow);
                break;
            }
            parent = parent.getParent();
        }
    }


    @Override
    public boolean startNestedScroll(int axes) {
        boolean supported = super.startNestedScroll(axes);
        if(supported) {
            // Only a scroll that a nested parent accepted blocks interception, so without such a
            // parent the layout can still take drags.
            requestDisallowParentIntercept(true);
        }
        return supported;
    }

    /**
     * Signal the end of a nested scroll sequence.
     *
     * <p>Nested scroll sequences are bounded by
     * {@link #startNestedScroll(int)} }... {@link #stopNestedScroll()} on the
     * root ViewGroup and {@link #onStartNestedScroll(View, View, int)}...
     * {@link #onStopNestedScroll(View)} on each descendant in the nested scrolling chain.
     * </p>
     *
     * @see #startNestedScroll(int)
     */
    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        requestDisallowParentIntercept(false);
    }

    @Override
    public void stopNestedScroll(int type) {
        // A non-touch stop, such as the end of a fling, also clears the flag through
        // stopNestedScroll.
        stopNestedScroll();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return startNestedScroll(axes);
    }



}
