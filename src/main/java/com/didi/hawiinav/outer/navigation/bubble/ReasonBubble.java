/*
 * Carries the data for a reason bubble on top of BaseBubbleBitmapOpt: an icon resource, text, a
 * level and an x/y offset, each with a getter and a setter. Its resource key is the base
 * toString() plus a fixed "reason|" suffix.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import androidx.annotation.DrawableRes;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class ReasonBubble extends BaseBubbleBitmapOpt {

    @DrawableRes
    public int iconRes;
    public String text;
    public int level;
    public int offsetX;
    public int offsetY;

    /**
     * The argument order is (layerID, id), the reverse of the base constructor it calls; every
     * other field keeps its Java default of 0 or null.
     */
    public ReasonBubble(long layerID, String id) {
        super(id, layerID);
    }

    @Override
    public String getResourcePaths() {
        // The suffix is constant, so unlike AccidentBubble the key adds nothing that depends on
        // the instance.
        return super.toString() + "reason|";
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getLevel() {
        return level;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public String getText() {
        return text;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setText(String text) {
        this.text = text;
    }
}
