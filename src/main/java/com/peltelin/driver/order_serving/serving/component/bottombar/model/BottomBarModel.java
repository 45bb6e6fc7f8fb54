package com.peltelin.driver.order_serving.serving.component.bottombar.model;

/**
 * <p>
 * Bottom area display entity
 */
public class BottomBarModel {
    /**
     * Plain holder filled by the presenter; fields left unset stay null, false or zero.
     */
    public int stateCode;
    public String tag;
    public String subText;
    /**
     * The text on the slider button
     */
    public String sliderText;
    public String hintText;

    /**
     * Slider button area - fee text visibility
     */
    public boolean costVisible;
    /**
     * Slider button zone - fee copy
     */
    public CharSequence feeText;
    /**
     * Slider button zone - fee title
     */
    public String feeTitle;
    /**
     * Are the sliding buttons clickable
     */
    public boolean clickable;
}
