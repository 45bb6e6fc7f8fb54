package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.view.View;

import com.didi.sdk.business.view.base.DetectCallback;

import refresh.ShootFragment;

/**
 * Contract the presenter uses to update the slider; also serves as the refresh helper's callback.
 */
public interface IBottomBarView extends DetectCallback, ShootFragment.Callback {
    /**
     * Slider text
     */
    String getSlideText();

    /**
     * Update price display title
     */
    void setFeeTitle(String feeTitle);

    /**
     * Blank text is ignored by the implementation.
     */
    void setSliderText(String s);
    /**
     * Set the price
     */
    void setFeeText(CharSequence s);

    /**
     * Control slide button availability
     */
    void setClickable(boolean clickable);

    /**
     * Set the visibility of the price hint area
     */
    void setCostVisibility(boolean visible);

    /**
     * Called once the slide completes, with a null view argument.
     */
    void setSlideFullListener(View.OnClickListener listener);

}
