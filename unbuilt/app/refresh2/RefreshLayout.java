/*
 * Control surface for a container holding content between a header and a footer. Setters adjust
 * enabling, sizes, rates, colors, view ids and listeners; auto and finish methods start and end
 * header and footer actions; getters expose state, layout and components. Setters return
 * RefreshLayout, so calls chain, as in setEnableHeader(true).setHeaderHeight(60).
 */
package app.refresh2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.refresh2.callback.OnLoadMoreListener;
import app.refresh2.callback.OnMultiListener;
import app.refresh2.callback.OnRefreshListener;
import app.refresh2.callback.OnRefreshLoadMoreListener;
import app.refresh2.callback.StateListener;

public interface RefreshLayout {


    RefreshLayout setEnableHeader(boolean enabled);

    RefreshLayout setEnableFooter(boolean enabled);

    /**
     * autoHeader has four overloads, from no arguments up to delay, duration, drag rate and an
     * animation-only flag. Each returns a boolean rather than the layout, so a call to it ends a
     * setter chain.
     */
    boolean autoHeader();

    boolean autoFooter(int headerOffset);

    boolean autoHeader(int headerOffset);

    /**
     * noMoreData is a boxed Boolean here, so null is a legal third value.
     */
    RefreshLayout finishHeader(int delaySeconds, boolean isResult, Boolean noMoreData);

    RefreshLayout setEnableScroll(boolean enable);

    /**
     * The 0 to 1 range is an annotation that lint checks on constant arguments; nothing in this
     * signature rejects other values at run time.
     */
    RefreshLayout setHeaderTranslationRate(@FloatRange(from = 0, to = 1) float rate);

    /**
     * Overload of setContentView that takes header and footer counts beside the view.
     */
    RefreshLayout setContentView(@NonNull View contentView,int headerCount,int footerCount);

    RefreshLayout setPrimaryColors(@ColorInt int... primaryColors);

    @NonNull
    RefreshState getState();

    @NonNull
    ViewGroup getLayout();

    @Nullable
    RefreshFooter getRefreshFooter();

    @Nullable
    RefreshHeader getRefreshHeader();

    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setEnableAutoFooter(boolean enabled);

    /**
     * setHeaderHeight takes a float and setHeaderHeightPx takes an int; the same float and Px pair
     * recurs for footer height and both inset starts.
     */
    RefreshLayout setHeaderHeight(float height);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    RefreshLayout setHeaderHeightPx(int height);

    RefreshLayout setContentView(@NonNull View contentView);

    RefreshLayout setReboundInterpolator(@NonNull Interpolator interpolator);

    /**
     * Max drag rates are annotated 1.0 to 10.0, while the two trigger rates are annotated 0.0 to
     * 1.0.
     */
    RefreshLayout setHeaderMaxDragRate(@FloatRange(from = 1.0, to = 10.0) float rate);

    RefreshLayout setEnableFooterTranslationContent(boolean enabled);

    /**
     * finishHeader comes in four forms: no arguments, a success flag, a delay, or a delay with
     * result and noMoreData; each returns the layout.
     */
    RefreshLayout finishHeader();

    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    RefreshLayout setFooterHeight(float height);

    RefreshLayout setHeaderInsetStart(float insetStart);

    RefreshLayout setFixedHeaderViewId(@IdRes int id);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    boolean autoFooter();

    boolean isHeaderRefreshing();

    RefreshLayout finishFooter();

    RefreshLayout setEnablePureScrollMode(boolean enabled);

    boolean autoHeader(int delayed, int duration, float dragRate, boolean animationOnly);

    RefreshLayout setEnableScrollContentWhenFooterLoaded(boolean enabled);

    RefreshLayout finishFooterWithNoMoreData();

    RefreshLayout setFooterHeightPx(int height);

    boolean isFooterLoading();

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setEnableScrollContentWhenHeaderRefreshed(boolean enabled);

    boolean autoHeaderAnimationOnly();

    RefreshLayout setOnMultiListener(OnMultiListener listener);

    boolean autoFooterAnimationOnly();

    RefreshLayout setHeaderInsetStartPx(int insetStart);

    RefreshLayout finishHeaderWithNoMoreData();

    RefreshLayout setEnableFooterWhenContentNotFull(boolean enabled);

    /**
     * setRefreshHeader and setRefreshFooter each exist with and without width and height, and all
     * four forms take a non-null component.
     */
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header, int width, int height);

    RefreshLayout setStateListener(StateListener listener);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer, int width, int height);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setFooterInsetStartPx(int insetStart);

    RefreshLayout setHeaderTriggerRate(@FloatRange(from = 0.0, to = 1.0) float rate);

    RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled);

    RefreshLayout setEnableClipHeaderWhenFixedBehind(boolean enabled);

    RefreshLayout setEnableClipFooterWhenFixedBehind(boolean enabled);

    RefreshLayout resetNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setFixedFooterViewId(@IdRes int id);

    boolean autoFooter(int delayed, int duration, float dragRate, boolean animationOnly);

    RefreshLayout setHeaderTranslationViewId(@IdRes int id);

    RefreshLayout closeHeaderOrFooter();

    RefreshLayout setDisableContentWhenHeaderRefreshing(boolean disable);

    RefreshLayout setFooterInsetStart(float insetStart);

    RefreshLayout setDisableContentWhenFooterLoading(boolean disable);

    RefreshLayout finishHeader(boolean success);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishHeader(int delayed);

    RefreshLayout setFooterMaxDragRate(@FloatRange(from = 1.0, to = 10.0) float rate);

    RefreshLayout finishFooter(boolean success);

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    /**
     * noMoreData is a primitive here, so unlike finishHeader's boxed form it cannot be null.
     */
    RefreshLayout finishFooter(int delayed, boolean success, boolean noMoreData);

    RefreshLayout setFooterTriggerRate(@FloatRange(from = 0.0, to = 1.0) float rate);

    RefreshLayout finishFooter(int delayed);

    RefreshLayout setFooterTranslationViewId(@IdRes int id);

}
