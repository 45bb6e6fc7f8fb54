/*
 * Wraps an Android Scroller and negates every delta passed in and every position read back, so
 * callers work in the opposite direction to the scroller's own coordinates.
 */
package uu;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollHelper {

    public Scroller scroller;

    public ScrollHelper(Context context) {
        scroller = new Scroller(context);
    }

    public boolean isScrolling() {
        // computeScrollOffset also advances the animation, so call this before reading getCurrentX
        // or getCurrentY each frame.
        return scroller.computeScrollOffset();
    }

    public int getCurrentY() {
        return -scroller.getCurrY();
    }

    public void scrollBy(int x, int y, int duration) {
        // Example: from scroller Y 0, scrollBy(0, 100, d) moves the scroller toward -100, so
        // getFinalY returns 100.
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -x, -y, duration);
    }

    public int getCurrentX() {
        return -scroller.getCurrX();
    }

    public void forceFinish() {
        scroller.forceFinished(true);
    }

    public int getFinalX() {
        return -scroller.getFinalX();
    }

    public int getFinalY() {
        return -scroller.getFinalY();
    }

    public ScrollHelper(Context context, Interpolator interpolate) {
        scroller = new Scroller(context, interpolate);
    }

    /**
     * Only the deltas are negated here, not the start point: startScroll(0, 50, 0, 20, d) ends at
     * scroller Y 30, and getFinalY returns -30.
     */
    public void startScroll(int x, int y, int dx, int dy, int duration) {
        scroller.startScroll(x, y, -dx, -dy, duration);
    }
}
