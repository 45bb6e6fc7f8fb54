/*
 * A mutable record of lane guidance for the next junction, with no behaviour beyond toString.
 */
package app.navigation;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Lane guidance for the next junction: the lane arrows, where the lanes start and the icon drawn
 * for them.
 */
public class LaneInfo {
    public int lastPosition;
    public String arrowText;
    public int arrowTextLength;
    public int laneWidth;
    public long laneTime;
    public com.didi.map.outer.model.LatLng lanePoint;
    public int laneIndex;
    public Bitmap laneIcon;
    public List<?> lineItems;
    public String arrowIconName;
    public String laneIconName;
    public int laneFlags;

    @Override
    public String toString() {
        // Lists only the arrow text, lane index, point, icon names and flags. The bitmap, width,
        // time and line items are left out of the text.
        return "LaneInfo{arrowText=" + arrowText + ", laneIndex=" + laneIndex + ", lanePoint=" + lanePoint
                + ", arrowIconName=" + arrowIconName + ", laneIconName=" + laneIconName + ", laneFlags=" + laneFlags + '}';
    }
}
