/*
 * A FrameLayout that inflates the bottom-bar layout, finds the SliderBottom and forwards each
 * IBottomBarView setter to it. When the slider reports completion, onSlideFinished calls the
 * listener stored by setSlideFullListener with a null view. The standard constructors inflate into
 * the view itself, while the component constructor inflates into the given parent and looks the
 * slider up there.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.util.StringUtil;

public class BottomBarView extends FrameLayout implements IBottomBarView {

    public View.OnClickListener slideFullListener;

    public SliderBottom slider;

    public BottomBarView(Context context) {
        super(context);
        init(context);
    }


    /**
     * Every setter dereferences slider, so each constructor runs this inflation before the view is
     * used. A null parent falls back to this view.
     */
    private void inflateView(Context context, ViewGroup viewGroup) {
        if (viewGroup == null) {
            viewGroup = this;
        }
        setBackgroundColor(Color.WHITE);
        View.inflate(context, R.layout.hh_main_gopick_bottombar_layout, viewGroup);

        slider = viewGroup.findViewById(R.id.slide_btn);

        bindSlider();
    }

    private void bindSlider() {
        // The slider's completion callback is routed through onSlideFinished, so the listener can
        // be set or replaced after binding.
        slider.setViewListener(this::onSlideFinished);
    }


    @Override
    public String getSlideText() {
        return slider.getSliderText();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setFeeTitle(String valText) {
        slider.setFeeTitle(valText);
    }

    @Override
    public boolean isSliderShown() {
        return slider.isSliderShown();
    }

    /**
     * The listener receives null instead of a view. Before setSlideFullListener is called, this
     * does nothing.
     */
    public final void onSlideFinished() {
        if (slideFullListener != null) {
            slideFullListener.onClick(null);
        }
    }

    @Override
    public void setSliderText(String text) {
        // Blank text is ignored, so the slider keeps its previous label.
        if (!StringUtil.isBlank(text)) {
            slider.setSliderText(text);
        }
    }

    @Override
    public void setFeeText(CharSequence text) {
        // A null or blank fee is ignored and the previous fee stays. The CharSequence is converted
        // with String.valueOf, so any styling spans are lost.
        if (text == null || StringUtil.isBlank(text.toString())) {
            return;
        }
        slider.setFeeText(String.valueOf(text));
    }

    public void init(Context context) {
        inflateView(context, this);
    }

    @Override
    public void setSliderBackground(int sliderBg, int arrowBg) {
        slider.setSliderBackground(sliderBg, arrowBg);
    }

    @Override
    public void setClickable(boolean clickable) {
        slider.setClickable(clickable);
    }

    @Override
    public void setCostVisibility(boolean visible) {
        slider.setFeeTextVisible(visible);
    }

    @Override
    public void setSlideFullListener(View.OnClickListener listener) {
        this.slideFullListener = listener;
    }


    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The background colour is set on this view, but the layout and the slider lookup go into
     * viewGroup when it is non-null.
     */
    public BottomBarView(Context context, ViewGroup viewGroup, String params) {
        super(context);
        inflateView(context, viewGroup);
    }
}
