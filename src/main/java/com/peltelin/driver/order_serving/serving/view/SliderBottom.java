/*
 * A bottom bar with a hidden-by-default fee row above a rounded track, whose square arrow the
 * driver drags to the right. The whole gesture lives in onTouchEvent: it moves the arrow with
 * translationX and, on a release far enough along, calls the registered OnSlideListener once.
 * Colors come from setSliderBackground and texts from the setters, which may be called in any
 * order after construction. The track width is only known after layout, so a drag on a bar that
 * has not been measured never confirms.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 服务页底部的滑动确认按钮：按住左侧箭头向右滑过 {@link #CONFIRM_RATIO} 的距离后松手即确认；
 * 上方可显示费用标题和费用。不可点击（{@link #setClickable(boolean)} 为 false）时不响应滑动。
 */
public class SliderBottom extends LinearLayout {

    /**
     * Share of the arrow's free travel needed at release: with a 500 px track and a 100 px arrow
     * the travel is 400 px, so a release at 320 px or more confirms.
     */
    public static final float CONFIRM_RATIO = 0.8f;

    /**
     * 滑动完成
     */
    public interface OnSlideListener {
        void onSlideFinished();
    }

    private final TextView feeTitleView;
    private final TextView feeTextView;
    private final FrameLayout track;
    private final TextView sliderTextView;
    private final TextView arrowView;
    private OnSlideListener listener;
    /**
     * Raw X at ACTION_DOWN; every later offset is measured from it, not from the arrow's left
     * edge.
     */
    private float downX;
    private boolean dragging;

    public SliderBottom(Context context) {
        this(context, null);
    }

    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout feeLayout = new LinearLayout(context);
        feeLayout.setGravity(Gravity.CENTER_VERTICAL);
        feeTitleView = new TextView(context);
        feeTextView = new TextView(context);
        feeTextView.setTextColor(Color.BLACK);
        feeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        feeLayout.addView(feeTitleView);
        feeLayout.addView(feeTextView);
        feeLayout.setVisibility(GONE);
        addView(feeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        track = new FrameLayout(context);
        sliderTextView = new TextView(context);
        sliderTextView.setGravity(Gravity.CENTER);
        sliderTextView.setTextColor(Color.WHITE);
        sliderTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrowView = new TextView(context);
        arrowView.setText(">>");
        arrowView.setGravity(Gravity.CENTER);
        // One height serves the track row, the centered label and the square arrow, so they line
        // up.
        int height = dp(56);
        track.addView(sliderTextView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Added after the label, so it is drawn on top of it; with no gravity it sits at the
        // track's left edge, which is where translationX 0 puts it back.
        track.addView(arrowView, new FrameLayout.LayoutParams(height, height));
        addView(track, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Sets the default orange track with a white arrow; callers may repaint it later.
        setSliderBackground(0xFFFF7A00, Color.WHITE);
        // onTouchEvent ignores every touch while the bar is not clickable, so it starts clickable
        // and setClickable(false) is how callers lock it.
        setClickable(true);
    }

    /**
     * Converts dp to pixels and truncates the fraction, so dp(56) at density 2.75 gives 154.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public String getSliderText() {
        return sliderTextView.getText().toString();
    }

    public void setSliderText(String text) {
        sliderTextView.setText(text);
    }

    public void setFeeTitle(String title) {
        feeTitleView.setText(title);
    }

    public void setFeeText(String text) {
        feeTextView.setText(text);
    }

    /**
     * Acts on the text's parent, so the fee title and the fee are shown or hidden together.
     */
    public void setFeeTextVisible(boolean visible) {
        ((android.view.View) feeTextView.getParent()).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Reflects only this view's own visibility flag, not whether a parent is hidden.
     */
    public boolean isSliderShown() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 滑道颜色和箭头颜色
     */
    public void setSliderBackground(int sliderColor, int arrowColor) {
        GradientDrawable trackBg = new GradientDrawable();
        trackBg.setColor(sliderColor);
        trackBg.setCornerRadius(dp(8));
        track.setBackground(trackBg);
        GradientDrawable arrowBg = new GradientDrawable();
        arrowBg.setColor(arrowColor);
        arrowBg.setCornerRadius(dp(8));
        arrowView.setBackground(arrowBg);
        // The arrow's ">>" takes the track color, drawn on the arrow's own background.
        arrowView.setTextColor(sliderColor);
    }

    /**
     * Free travel of the arrow inside the track; 0 before layout or when the arrow is as wide as
     * the track.
     */
    private float maxOffset() {
        return Math.max(0, track.getWidth() - arrowView.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also skips the default branch, so a locked or disabled bar consumes
        // nothing.
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for ACTION_DOWN is what makes the following MOVE and UP events
                // reach this view.
                downX = event.getX();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamps the arrow between the left edge and maxOffset; a leftward drag keeps
                    // it at 0.
                    arrowView.setTranslationX(Math.min(maxOffset(), Math.max(0, event.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Measured from the raw finger position rather than the clamped translation,
                    // so a finger past the track end still counts: 450 px against 400 px of travel
                    // passes.
                    float offset = Math.max(0, event.getX() - downX);
                    dragging = false;
                    // The arrow always springs back on release, whether or not the slide confirms.
                    arrowView.setTranslationX(0);
                    // The maxOffset() > 0 test stops a bar that has not been measured from
                    // confirming on any tap, since 0 * 0.8 is 0 and every offset would pass.
                    if (maxOffset() > 0 && offset >= maxOffset() * CONFIRM_RATIO && listener != null) {
                        listener.onSlideFinished();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never confirms; it only ends the drag and resets the arrow.
                dragging = false;
                arrowView.setTranslationX(0);
                return true;
            default:
                // Other actions, such as a second pointer, get the default handling.
                return super.onTouchEvent(event);
        }
    }
}
