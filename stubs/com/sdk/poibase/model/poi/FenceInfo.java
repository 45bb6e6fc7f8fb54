// Stand-in for the POI service SDK's pick-up fence: id, polygon, drawing style and rules.
package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.List;

/**
 * An area (station, airport) with its outline and how it is drawn.
 */
public class FenceInfo implements Serializable {
    public String fenceId;
    public List<FenceLatLng> polygon;
    public FenceStyle fenceStyle;
    /** 0: do not draw the fence. */
    public int drawFence;
    /** 2: a point inside the fence snaps to the fence's stations. */
    public int infenceAbsorb;

    public static class FenceStyle implements Serializable {
        /** Colours as "#AARRGGBB" text, width in pixels as text. */
        public String fenceFillColor;
        public String fenceStrokeColor;
        public String fenceStrokeWidth;
    }
}
