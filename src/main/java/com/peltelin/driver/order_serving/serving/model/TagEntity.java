/*
 * Tag display data (text, icon URL, text colors and background colors) parsed from JSON and
 * exposed through the ShootFragment opt accessors. Each accessor returns the raw field, so callers
 * must accept null. Unlike TagInfo it adds a highlight text color and is not Serializable. The
 * background colors are resolved in optBackgroundColors rather than read field by field.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtil;

import fu.ShootFragment;

import org.jetbrains.annotations.Nullable;

public class TagEntity implements ShootFragment {

    @SerializedName("tag_icon_url")
    public String iconUrl;

    @SerializedName("text")
    public String text;

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("highlight_text_color")
    public String highlightTextColor;

    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("background_color_start")
    public String backgroundColorStart;

    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    @Nullable
    @Override
    public String optText() {
        return text;
    }

    @Nullable
    @Override
    public String optIconUrl() {
        return iconUrl;
    }

    @Nullable
    @Override
    public String optTextColor() {
        return textColor;
    }

    @Nullable
    @Override
    public String optHighlightTextColor() {
        return highlightTextColor;
    }

    @Nullable
    @Override
    public String[] optBackgroundColors() {
        // A gradient pair wins only when both ends are non-empty. If only one end is set, e.g.
        // start "#FF0000" with an empty end, the code falls through to the single background
        // color, and it returns null when that is empty too.
        if (!StringUtil.isStringEmpty(backgroundColorStart)
                && !StringUtil.isStringEmpty(backgroundColorEnd))
            return new String[] { backgroundColorStart, backgroundColorEnd};
        if (!StringUtil.isStringEmpty(backgroundColor))
            return new String[] {backgroundColor};

        return null;
    }

    @Override
    public String toString() {
        return "TagInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundColorStart='" + backgroundColorStart + '\'' +
                ", backgroundColorEnd='" + backgroundColorEnd + '\'' +
                '}';
    }
}
