/*
 * Contract for the content a refresh layout wraps: it supplies its view and scrollable view, moves
 * with the spinner and header and footer offsets, and takes a kernel plus fixed header and footer
 * views in initContent.
 */
package app.refresh2;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.refresh2.callback.StateListener;

public interface RefreshContent {

    @NonNull
    View getView();

    boolean canRefresh();

    @NonNull
    View getScrollableView();

    void moveSpinner(int spinner, int headerOffset, int footerOffset);

    ValueAnimator.AnimatorUpdateListener createScrollListener(int spinner);

    void initContent(RefreshKernel kernel, View fixedHeader, View fixedFooter);

    void setStateListener(StateListener onFooterFinishListener);

    void setEnableScroll(boolean enable);

    boolean isEnableScroll();

    void dispatchTouchEvent(MotionEvent ev);
}
