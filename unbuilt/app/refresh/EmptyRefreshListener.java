/*
 * Implements every RefreshEventListener callback with an empty body, so passing it observes
 * nothing. A subclass can override only the events it cares about and inherit no-ops for the rest.
 */
package app.refresh;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshapi.FooterComponent;
import refreshapi.HeaderComponent;
import refreshapi.RefreshContainer;

import refreshlistener.RefreshEventListener;

public class EmptyRefreshListener implements RefreshEventListener {
    @Override
    public void onHeaderFinish(HeaderComponent header, boolean isDragging) {

    }

    /**
     * The drag metrics (percent, offset and the heights) are discarded here; an override can use
     * them to follow the gesture frame by frame.
     */
    @Override
    public void onHeaderMoving(HeaderComponent header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(FooterComponent header, boolean isDragging) {

    }

    @Override
    public void onFooterMoving(FooterComponent footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(HeaderComponent header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderStartAnimator(HeaderComponent header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterStartAnimator(FooterComponent footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterReleased(FooterComponent footer, int footerHeight, int maxDragHeight) {

    }

    /**
     * oldState and newState are declared non-null, so an override may read them without checks.
     */
    @Override
    public void onStateChanged(@NonNull RefreshContainer refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * Nothing starts loading here; any refresh or load-more work must come from an override.
     */
    @Override
    public void onRefresh(@NonNull RefreshContainer refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshContainer refreshLayout) {

    }
}
