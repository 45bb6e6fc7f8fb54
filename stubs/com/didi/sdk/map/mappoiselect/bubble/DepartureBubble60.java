// Stand-in for the map POI-select SDK's two-line pin bubble: keeps its texts, colours, icon and arrow as state.
package com.didi.sdk.map.mappoiselect.bubble;

public class DepartureBubble60 extends DepartureBubble {
    public String text;
    public String textColor;
    public String tipsText;
    public String tipsTextColor;
    public String leftIconUrl;
    public boolean showRightArrow;

    public DepartureBubble60 setText(String text) {
        this.text = text;
        return this;
    }

    public DepartureBubble60 setTextColor(String color) {
        this.textColor = color;
        return this;
    }

    public DepartureBubble60 setTipsText(String text) {
        this.tipsText = text;
        return this;
    }

    public DepartureBubble60 setTipsTextColor(String color) {
        this.tipsTextColor = color;
        return this;
    }

    public DepartureBubble60 setLeftIconUrl(String url) {
        this.leftIconUrl = url;
        return this;
    }

    public DepartureBubble60 setShowRightArrow(boolean show) {
        this.showRightArrow = show;
        return this;
    }
}
