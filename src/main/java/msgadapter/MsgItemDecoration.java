/*
 * Adds an 8 dp gap above every row but the first, so space appears only between rows; at density
 * 2.0 the gap is 16 px.
 */
package msgadapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the message box's rows.
 */
public class MsgItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MsgItemDecoration(Context context) {
        space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Position 0 gets no gap. A view being removed reports NO_POSITION (-1) and gets none
        // either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
