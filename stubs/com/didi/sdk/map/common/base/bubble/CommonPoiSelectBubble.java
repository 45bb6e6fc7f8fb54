// Stand-in for the map POI-select SDK's text bubble: main text, tips and their colours, and an optional arrow.
package com.didi.sdk.map.common.base.bubble;

public class CommonPoiSelectBubble extends Bubble {
    private CharSequence text;
    private String textColor;
    private CharSequence tipsText;
    private String tipsTextColor;
    private boolean showRightArrow = true;
    private PoiSelectBubbleOmega.ExtOmegaParam extOmegaParam;

    public CommonPoiSelectBubble setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public CommonPoiSelectBubble setTextColor(String color) {
        this.textColor = color;
        return this;
    }

    public CommonPoiSelectBubble setTipsText(CharSequence tips) {
        this.tipsText = tips;
        return this;
    }

    public CommonPoiSelectBubble setTipsTextColor(String color) {
        this.tipsTextColor = color;
        return this;
    }

    public CommonPoiSelectBubble setShowRightArrow(boolean show) {
        this.showRightArrow = show;
        return this;
    }

    /** Extra values the bubble's show and click events carry. */
    public CommonPoiSelectBubble setExtOmegaParam(PoiSelectBubbleOmega.ExtOmegaParam param) {
        this.extOmegaParam = param;
        return this;
    }

    public PoiSelectBubbleOmega.ExtOmegaParam getExtOmegaParam() {
        return extOmegaParam;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTipsTextColor() {
        return tipsTextColor;
    }

    public CharSequence getText() {
        return text;
    }

    public CharSequence getTipsText() {
        return tipsText;
    }
}
