/*
 * Splits each column gap across neighbouring cells so every cell in a row loses the same total
 * width.
 */
package du

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces a grid of [spanCount] columns: [horizontal] between columns, [vertical] between rows. */
class GridSpaceDecoration(private val spanCount: Int, private val horizontal: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // Column c gets left c*h/n and right h-(c+1)*h/n. For example, 3 columns with h=30 give
        // (0,20), (10,10) and (20,0), so every gap is 30 and each cell loses 20. Items with no
        // adapter position get no offsets.
        outRect.left = column * horizontal / spanCount
        outRect.right = horizontal - (column + 1) * horizontal / spanCount
        if (position >= spanCount) outRect.top = vertical
    }
}
