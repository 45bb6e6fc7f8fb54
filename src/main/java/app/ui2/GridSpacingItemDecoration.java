/*
 * Sets per-item offsets for a grid RecyclerView so each column gets the same total horizontal
 * space while gaps between cells and at the outer edges are all spacing pixels wide.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount,spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int viewIndex = parent.getChildAdapterPosition(view);
        int xIndex = viewIndex % spanCount;
        // With spanCount 3 and spacing 30, columns get left/right offsets of 30/10, 20/20 and
        // 10/30, so each inner gap sums to 30.
        outRect.left = spacing-xIndex*spacing/spanCount;
        outRect.right = (xIndex+1)*spacing/spanCount;
        // Only the first row gets a top offset; later rows get their top gap from the previous
        // row's bottom offset.
        if(viewIndex <spanCount)
            outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
