/*
 * Shows a location button that animates between a collapsed icon-only state and an expanded
 * icon-plus-text state. initView measures the text once and works out both widths in pixels.
 * expand and collapse flip the collapsed flag, change the icon's right margin and play one
 * AnimatorSet that animates together the width, icon tint, text alpha and text translation. Each
 * play cancels a running set first, so only one set changes the layout at a time. The text becomes
 * visible when expanding starts and is hidden when collapsing ends.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;

public class DepartureLocationButton extends FrameLayout {

    /**
     * Values are in dp and are converted to pixels with dp2px wherever they are used.
     */
    public static final float PADDING_SMALL = 7f;
    public static final float MARGIN_LARGE = 9f;
    public static final float MARGIN_SMALL = 4f;
    /**
     * End points of the icon tint animation: collapsed uses the normal color, expanded uses the
     * active one.
     */
    public static final int COLOR_NORMAL = Color.parseColor("#444444");
    public static final int COLOR_ACTIVE = Color.parseColor("#FF002A");
    public AppCompatImageView iconView;
    public TextView contentView;


    /**
     * Stays null when the icon's drawable is not a VectorDrawable, and every tint update is then
     * skipped.
     */
    public VectorDrawable iconDrawable;

    public AnimatorSet animatorSet;

    /**
     * Pixel widths computed once in initView; the width animator interpolates between them in
     * either direction.
     */
    public int collapsedWidth = 0;
    public int expandedWidth = 0;

    /**
     * Starts true and guards expand and collapse, so a repeated call in the same direction is a
     * no-op.
     */
    public boolean collapsed = true;

    public boolean isCollapsed() {
        return collapsed;
    }

    public DepartureLocationButton(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DepartureLocationButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DepartureLocationButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DepartureLocationButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_location_button, this);
        iconView = findViewById(R.id.iv_location_icon);
        if (iconView.getDrawable() != null && iconView.getDrawable() instanceof VectorDrawable) {
            iconDrawable = (VectorDrawable) iconView.getDrawable();
        }

        contentView = findViewById(R.id.tv_content);

        // 测量内容宽度
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // A zero size with UNSPECIFIED mode lets the text report its natural, unconstrained width.
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        int contentWidth = contentView.getMeasuredWidth();

        // 计算实际宽度（像素）
        int marginLarge = AddressUtils.dp2px(context, MARGIN_LARGE);
        int marginSmall = AddressUtils.dp2px(context, MARGIN_SMALL);
        int iconSize = AddressUtils.dp2px(context, 18f);
        int paddingSmall = AddressUtils.dp2px(context, PADDING_SMALL);

        // 计算展开和收起时的宽度
        collapsedWidth = marginLarge + iconSize + marginLarge + paddingSmall;
        expandedWidth = marginLarge + iconSize + marginSmall + contentWidth + marginLarge + paddingSmall;

        if (!collapsed && iconDrawable != null) {
            iconDrawable.setTint(COLOR_ACTIVE);
        }

    }

    /**
     * The text is made visible before the animation so the fade-in and slide can be seen. The cast
     * requires the icon's layout params to be LinearLayout.LayoutParams.
     */
    public void expand() {
        if (!collapsed) {
            return;
        }
        collapsed = false;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.rightMargin = AddressUtils.dp2px(getContext(), MARGIN_SMALL);
        iconView.setLayoutParams(params);
        contentView.setVisibility(View.VISIBLE);
        playExpandAnimation();
    }

    /**
     * The text stays VISIBLE here and is hidden only when the width animation ends.
     */
    public void collapse() {
        if (collapsed) {
            return;
        }
        collapsed = true;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.rightMargin = AddressUtils.dp2px(getContext(), MARGIN_LARGE);
        iconView.setLayoutParams(params);
        playCollapseAnimation();
    }

    // 展开动画
    public final void playExpandAnimation() {
        // Without this cancel, two sets could set the width at once and fight over the layout
        // params.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();

        ValueAnimator widthAnimator = createWidthAnimator(collapsedWidth, expandedWidth);
        ValueAnimator colorAnimator = createColorAnimator(COLOR_NORMAL, COLOR_ACTIVE);
        ValueAnimator alphaAnimator = createAlphaAnimator();
        // The text slides from expandedWidth minus marginLarge to 0; with the example widths it
        // starts 194 - 18 = 176 px to the right.
        ValueAnimator translationAnimator = createTranslationAnimator(
                expandedWidth - AddressUtils.dp2px(getContext(), MARGIN_LARGE), 0);

        animatorSet.playTogether(widthAnimator, colorAnimator, alphaAnimator, translationAnimator);
        animatorSet.start();
    }

    // 收起动画
    public final void playCollapseAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();

        ValueAnimator widthAnimator = createWidthAnimator(expandedWidth, collapsedWidth);
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling a set also triggers onAnimationEnd, so an expand that interrupts a
                // collapse still runs this; the isCollapsed check keeps the text visible in that
                // case.
                if (isCollapsed()) {
                    contentView.setVisibility(GONE);
                }
            }
        });

        ValueAnimator colorAnimator = createColorAnimator(COLOR_ACTIVE, COLOR_NORMAL);
        // The same timing as on expand, but reversed to 1 to 0, so the text fades out while it collapses.
        ValueAnimator alphaAnimator = createAlphaAnimator();
        alphaAnimator.setFloatValues(1f, 0f);
        ValueAnimator translationAnimator = createTranslationAnimator(
                0, expandedWidth - AddressUtils.dp2px(getContext(), MARGIN_LARGE));

        animatorSet.playTogether(widthAnimator, colorAnimator, alphaAnimator, translationAnimator);
        animatorSet.start();
    }

    /**
     * Writes the animated int into this view's own layout params on each frame, so the view must
     * already have layout params from its parent.
     */
    public final void applyWidth(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = (int) animation.getAnimatedValue();
        setLayoutParams(layoutParams);
    }

    /**
     * ofArgb produces packed int colors, so the value is cast to Integer before it is applied as
     * the tint.
     */
    public final void applyTint(ValueAnimator animation) {
        if (iconDrawable != null) {
            iconDrawable.setTint((Integer) animation.getAnimatedValue());
        }
    }

    /**
     * Runs 250 ms with a linear interpolator, the same timing as the color animator.
     */
    public final ValueAnimator createWidthAnimator(int startWidth, int endWidth) {
        ValueAnimator widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        widthAnimator.setDuration(250);
        widthAnimator.setInterpolator(new LinearInterpolator());
        widthAnimator.addUpdateListener(this::applyWidth);
        return widthAnimator;
    }

    public final ValueAnimator createColorAnimator(int startColor, int endColor) {
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(startColor, endColor);
        colorAnimator.setDuration(250);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.addUpdateListener(this::applyTint);
        return colorAnimator;
    }

    /**
     * After a 100 ms delay it runs 200 ms, so the fade ends at 300 ms, after the 250 ms width and
     * color changes.
     */
    public final ValueAnimator createAlphaAnimator() {
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        alphaAnimator.setDuration(200);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setStartDelay(100);
        return alphaAnimator;
    }

    /**
     * After a 100 ms delay it runs 150 ms, so the slide ends at 250 ms, together with the width
     * animation.
     */
    public final ValueAnimator createTranslationAnimator(int startX, int endX) {
        ValueAnimator translationAnimator = ObjectAnimator.ofFloat(contentView, "translationX", startX, endX);
        translationAnimator.setDuration(150);
        translationAnimator.setInterpolator(new LinearInterpolator());
        translationAnimator.setStartDelay(100);
        return translationAnimator;
    }

}
