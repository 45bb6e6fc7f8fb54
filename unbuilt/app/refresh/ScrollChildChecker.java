/*
 * Decides whether a scrollable view sits at a boundary that allows refresh or load-more. It defers
 * entirely to delegate when one is set, and otherwise asks ScrollUtils, passing the stored
 * touchPoint.
 */
package app.refresh;

import android.graphics.PointF;
import android.view.View;

import refreshlistener.ScrollBoundaryChecker;
import refreshutil.ScrollUtils;

public class ScrollChildChecker implements ScrollBoundaryChecker {
    public PointF touchPoint;
    public ScrollBoundaryChecker delegate;

    /**
     * Read only by canLoadMore; canRefresh ignores it.
     */
    public boolean checkOverflow = true;

    @Override
    public boolean canRefresh(View scrollableView) {
        // A non-null delegate overrides everything, so touchPoint and checkOverflow are then
        // unused.
        if (delegate != null) {
            return delegate.canRefresh(scrollableView);
        }
        return ScrollUtils.canRefresh(scrollableView, touchPoint);
    }

    @Override
    public boolean canLoadMore(View scrollableView) {
        if (delegate != null) {
            return delegate.canLoadMore(scrollableView);
        }
        return ScrollUtils.canLoadMore(scrollableView, touchPoint, checkOverflow);
    }
}
