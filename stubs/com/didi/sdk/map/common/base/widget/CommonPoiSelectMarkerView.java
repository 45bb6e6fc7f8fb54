// Stand-in for the map POI-select SDK's pin view: no renderer, so it keeps visibility, click listener and the bubbles by mode as state, and a pin animation ends at once.
package com.didi.sdk.map.common.base.widget;

import android.view.View;

import com.didi.sdk.map.common.base.bubble.Bubble;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonPoiSelectMarkerView {

    public interface AnimationFinishListener {
        void onFinish();
    }

    private final Map<String, Bubble> bubbleLayout = new LinkedHashMap<>();
    private View.OnClickListener clickListener;
    private boolean visible = true;

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /** A tap on the pin; false when no listener is set. */
    public boolean performClick() {
        if (clickListener == null) {
            return false;
        }
        clickListener.onClick(null);
        return true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The bubbles over the pin, keyed by mode. */
    public Map<String, Bubble> getBubbleLayout() {
        return bubbleLayout;
    }

    /** Without a renderer the pin animation has nothing to draw and finishes at once. */
    public void startAnimation(AnimationFinishListener listener) {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
