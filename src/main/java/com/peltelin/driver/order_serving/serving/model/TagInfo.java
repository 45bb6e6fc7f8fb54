/*
 * Serializable tag model that feeds ShootFragment through opt accessors returning the raw fields.
 * It also carries a border color, a background picture URL and a display duration. Background
 * colors resolve as in TagEntity: the two-color gradient first, then the single color, else null.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtil;

import fu.ShootFragment;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class TagInfo implements Serializable, ShootFragment {

    @SerializedName("icon")
    public String icon;

    @SerializedName("text")
    public String text;

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("border_color")
    public String borderColor;

    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("background_color_start")
    public String backgroundColorStart;

    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    @SerializedName("backgroud_pic_url")
    public String backgroundPicUrl;

    /**
     * Starts at FREE_COMMISSION_SHOW_DURATION (10000) and keeps that value unless deserialization
     * writes expire_time.
     */
    @SerializedName("expire_time")
    public int expireTime = FREE_COMMISSION_SHOW_DURATION;

    public static final int FREE_COMMISSION_SHOW_DURATION = 10000;

    @Nullable
    @Override
    public String optText() {
        return text;
    }

    @Nullable
    @Override
    public String optIconUrl() {
        return icon;
    }

    @Nullable
    @Override
    public String optTextColor() {
        return textColor;
    }

    @Nullable
    @Override
    public String[] optBackgroundColors() {
        // Both gradient ends must be non-empty; a lone end is ignored in favour of
        // backgroundColor.
        if (!StringUtil.isStringEmpty(backgroundColorStart)
                && !StringUtil.isStringEmpty(backgroundColorEnd))
            return new String[] { backgroundColorStart, backgroundColorEnd };
        if (!StringUtil.isStringEmpty(backgroundColor))
            return new String[] { backgroundColor };

        return null;
    }
}
