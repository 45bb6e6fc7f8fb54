/*
 * Second stage of the relative-layout strategy, posted by RelativeLayoutRunnable after it changes
 * the view's top margin. It measures the view's new screen position against the anchor location
 * captured before that change. It then reports the anchor's four gaps inside the view as fractions
 * of the view's size, scaled, to the parent's listener.
 */
package app.codec;

import app.model2.TransitionConfig;

public class OffsetRunnable implements Runnable {
    public final RelativeLayoutRunnable parent;
    public final int[] anchorLoc;
    public final int shift;

    public OffsetRunnable(RelativeLayoutRunnable parent, int[] anchorLoc, int shift) {
        this.parent = parent;
        this.anchorLoc = anchorLoc;
        this.shift = shift;
    }

    @Override
    public void run() {
        int[] viewLoc2 = new int[2];

        parent.view.getLocationOnScreen(viewLoc2);
        TransitionConfig pivotConfig = new TransitionConfig();
        // Left and top are the anchor's offsets inside the view, and viewSafeX and viewSafeY are
        // the gaps from the anchor's right and bottom edges to the view's edges.
        int viewPivotY = anchorLoc[1] - viewLoc2[1];
        int viewPivotX = anchorLoc[0] - viewLoc2[0];
        int viewSafeX = (viewLoc2[0] + parent.view.getWidth()) - (anchorLoc[0] + parent.anchor.getWidth());
        int viewSafeY = (viewLoc2[1] + parent.view.getHeight()) - (anchorLoc[1] + parent.anchor.getHeight());

        // endY takes the top gap and endX the bottom gap. For example, a 1000 px tall view at y
        // 100, an anchor at y 300 that is 200 px tall, and scaleY 1 give endY 0.2 and endX (1100 -
        // 500) / 1000 = 0.6.
        pivotConfig.endY = (((float) viewPivotY) / parent.view.getHeight()) * parent.scaleY;
        pivotConfig.scaleX = (((float) viewPivotX) / parent.view.getWidth()) * parent.scaleX;
        pivotConfig.scaleXEnd = (((float) viewSafeX) / parent.view.getWidth()) * parent.scaleX;
        pivotConfig.endX = (((float) viewSafeY) / parent.view.getHeight()) * parent.scaleY;
        // Negates the margin amount that RelativeLayoutRunnable subtracted.
        pivotConfig.offsetY = -this.shift;
        parent.listener.onPositioned(pivotConfig, true);
    }
}
