/*
 * Public, mutable description of one lane entry: a point, index, direction, width, flags, colour,
 * text, icon and type names, time, label, tag and an optional bitmap. toString joins them
 * comma-separated for logs but leaves out laneLabel and laneIcon.
 */
package app.navigation;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

public class NavigationLaneDescriptor {

    /**
     * lanePoint and laneIcon start null, and toString prints "null" for an unset lanePoint.
     */
    public LatLng lanePoint = null;
    public int laneIndex;
    public int laneDirection;
    public int laneWidth;
    public int laneFlags;
    public int laneColor;
    public String laneText;
    public String arrowIconName;
    public String laneTypeName;
    public long laneTime;
    public String laneLabel;
    public String laneTag;
    public Bitmap laneIcon = null;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NavigationLaneDescriptor{ ").append(this.laneIndex);
        sb.append(",").append(this.lanePoint).append(",").append(this.laneTypeName);
        sb.append(",").append(this.laneTag).append(",").append(this.arrowIconName);
        sb.append(",").append(this.laneDirection).append(",").append(this.laneWidth);
        sb.append(",").append(this.laneTime).append(",").append(this.laneColor);
        sb.append(",").append(this.laneText).append(",").append(this.laneFlags).append("}");
        return sb.toString();
    }
}
