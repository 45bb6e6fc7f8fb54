/*
 * Adds leading space to every item of a linear list along its scroll axis, never trailing space.
 */
package du

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces a linear list: [edge] before the first item, [space] before each other one. */
class LinearSpaceDecoration(private val edge: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val before = if (parent.getChildAdapterPosition(view) == 0) edge else space
        // Any layout manager other than a horizontal LinearLayoutManager, including a missing one,
        // uses top offsets.
        val horizontal = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.orientation ==
            RecyclerView.HORIZONTAL
        if (horizontal) outRect.left = before else outRect.top = before
    }
}
