/*
 * Holds the content and styling of an accident bubble built on BaseBubbleBitmapOpt: day and night
 * asset paths for each placement, text size, fill and stroke colours, a title, a subtitle and
 * optional extra text lines. Both constructors set the same defaults, and callers then change the
 * fields through the setters or directly, since every field is public. getResourcePaths builds the
 * bubble's key from the base toString(), this instance's hashCode() and a '|' terminator.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.graphics.Color;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class AccidentBubble extends BaseBubbleBitmapOpt {
    /**
     * Eight asset paths, one for each of the left, right, left-bottom and right-bottom placements
     * in day and night style; this class only declares them and never reads them.
     */
    public final static String leftBubbleImage = "map/accident_bubble_left_3x.9.png";
    public final static String rightBubbleImage = "map/accident_bubble_right_3x.9.png";
    public final static String leftBottomBubbleImage = "map/accident_bubble_left_bottom_3x.9.png";
    public final static String rightBottomBubbleImage = "map/accident_bubble_right_bottom_3x.9.png";
    public final static String nightLeftBubbleImage = "map/new_accident_bubble_night_left_3x.9.png";
    public final static String nightRightBubbleImage = "map/new_accident_bubble_night_right_3x.9.png";
    public final static String nightLeftBottomBubbleImage = "map/new_accident_bubble_night_left_bottom_3x.9.png";
    public final static String nightRightBottomBubbleImage = "map/new_accident_bubble_night_right_bottom_3x.9.png";

    /**
     * Day and night asset paths for a multi bubble, kept apart from the single accident bubble
     * paths above.
     */
    public static class MultiBubbleImages {
        public final static String dayImage = "dynamic/multi_bubble_day_3x.9.png";
        public final static String nightImage = "dynamic/multi_bubble_night_3x.9.png";
    }

    /**
     * Starts at 18 and has a getter but no setter, so it can only be changed by writing the public
     * field.
     */
    public int textSize;
    public int fillColor;
    public int strokeColor;
    public String title;

    /**
     * Stays null until setTextLines is called; the setter stores the caller's array reference, so
     * later changes to that array show up here.
     */
    public String[] textLines;
    public String subtitle;

    /**
     * Colours are parsed from hex strings into packed ARGB ints by Color.parseColor; title and
     * subtitle start empty rather than null.
     */
    public AccidentBubble(String id) {
        super(id);
        textSize = 18;
        fillColor = Color.parseColor("#F2514B");
        strokeColor = Color.parseColor("#D5DDE2");
        title = "";
        subtitle = "";
    }

    /**
     * Applies the same defaults as the one-argument constructor and passes layerID on to the base.
     */
    public AccidentBubble(String id, long layerID) {
        super(id, layerID);
        textSize = 18;
        fillColor = Color.parseColor("#F2514B");
        strokeColor = Color.parseColor("#D5DDE2");
        title = "";
        subtitle = "";
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public String[] getTextLines() {
        return textLines;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTextLines(String[] contents) {
        this.textLines = contents;
    }

    /**
     * Because hashCode() is part of the key, two bubbles with equal field values give different
     * keys whenever their hashCode values differ.
     */
    @Override
    public String getResourcePaths() {
        return super.toString() + hashCode() + '|';
    }
}
