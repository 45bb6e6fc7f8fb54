/*
 * Handle passed to components in onInitialized: it reads the layout and content, sets state and
 * spinner offset, animates the spinner, and sets per-component color, touch and translation flags.
 * Most methods return the kernel so calls chain.
 */
package app.refresh2;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshKernel {

    /**
     * Unlike the chaining animateSpinner(int, boolean), this overload returns the ValueAnimator
     * itself.
     */
    ValueAnimator animateSpinner(int endSpinner);

    @NonNull
    RefreshLayout getRefreshLayout();

    @NonNull
    RefreshContent getRefreshContent();

    RefreshKernel setRefreshComponent(@NonNull RefreshComponent component);

    RefreshKernel setRefreshState(@NonNull RefreshState state);

    RefreshKernel setSpinnerOffset(int offset);

    RefreshKernel resetSpinnerOffset();

    RefreshKernel setEnableContentScroll(boolean enable);

    RefreshKernel animateSpinner(int spinner, boolean animator);

    RefreshKernel setDragRate(float rate);

    RefreshKernel setComponentBackgroundColor(@NonNull RefreshComponent component, int color);

    RefreshKernel setComponentTouchEnabled(@NonNull RefreshComponent component, boolean enabled);

    RefreshKernel setComponentTranslateContent(@NonNull RefreshComponent component, boolean enabled);
}
