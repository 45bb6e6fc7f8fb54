// Stand-in for the map POI-select SDK's bubble tracking: the extra values a bubble's events carry.
package com.didi.sdk.map.common.base.bubble;

public class PoiSelectBubbleOmega {

    public static class ExtOmegaParam {
        /** The page the bubble is on, such as "dropoff_confirm". */
        public String scene;
    }
}
