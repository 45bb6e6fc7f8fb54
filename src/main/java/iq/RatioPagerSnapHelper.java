/*
 * Extends PagerSnapHelper so the snap target is the child whose center lies nearest an anchor set
 * at a configurable fraction of the horizontal space. A scroll listener added on attach records
 * the last horizontal scroll direction, and findSnapView uses that direction to decide whether the
 * anchor is mirrored.
 */
package iq;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RatioPagerSnapHelper extends PagerSnapHelper {
    // fraction of the total space used as the snap anchor; 0.5 is the center
    public float ratio = 0.5f;
    /**
     * Set from the sign of dx, so a dx of 0 (no horizontal movement) makes it false and the anchor
     * is left unmirrored.
     */
    public boolean forward = true;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            forward = dx > 0;
        }
    };

    public RatioPagerSnapHelper() {
    }


    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findRatioSnapView(layoutManager);
    }

    /**
     * Uses the horizontal helper whatever the layout orientation, so only x positions are
     * compared; returns null when no children are laid out.
     */
    public final View findRatioSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper orientationHelper = OrientationHelper
                .createHorizontalHelper(layoutManager);
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        // the anchor is mirrored when scrolling forward
        final int center = forward ? (orientationHelper.getStartAfterPadding() + (int) ((orientationHelper.getTotalSpace() * (1 - ratio)))
        ) :
                orientationHelper.getStartAfterPadding() + (int) ((orientationHelper.getTotalSpace() * (ratio)));
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = orientationHelper.getDecoratedStart(child)
                    + (orientationHelper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);

            // Strict less-than keeps the earlier child on a tie, so when distances are equal the
            // lower child index wins.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
