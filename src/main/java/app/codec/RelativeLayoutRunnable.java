/*
 * First stage of the relative-layout strategy. It pulls the view upward by shrinking its top
 * margin by a ratio of the anchor's vertical offset, then posts OffsetRunnable to measure once the
 * new layout has run. It holds the view, anchor, scales and listener that OffsetRunnable reads
 * back through its parent field.
 */
package app.codec;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class RelativeLayoutRunnable implements Runnable {
    public final GLSurfaceView view;
    public final View anchor;
    public final int scaleX;
    public final int scaleY;
    public final PositionUtils.OnPositionedListener listener;
    public final double ratio;

    public RelativeLayoutRunnable(GLSurfaceView view, View anchor, double ratio, int scaleY, int scaleX, PositionUtils.OnPositionedListener listener) {
        this.view = view;
        this.anchor = anchor;
        this.ratio = ratio;
        this.scaleY = scaleY;
        this.scaleX = scaleX;
        this.listener = listener;
    }

    @Override
    public void run() {
        int[] viewLoc = new int[2];
        view.getLocationOnScreen(viewLoc);
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        // Uses screen coordinates for both the view and the anchor.
        int p = (int) (((anchorLoc[1] - viewLoc[1]) * ratio));

        // The cast throws unless the view's parent gives it MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin -= p;
        view.setLayoutParams(params);
        view.requestLayout();
        view.invalidate();
        // Posting after requestLayout lets the new margin take effect before OffsetRunnable
        // measures. The anchor location passed along is the one taken before the margin change.
        view.post(new OffsetRunnable(this, anchorLoc, p));
    }


}
