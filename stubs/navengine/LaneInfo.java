// Stand-in for the navigation engine's lane picture data: where the lanes start, which lanes and their picture.
package navengine;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

public class LaneInfo {
    public int startIndex;
    public LatLng mapPoint;
    public int flag;
    public String lane;
    public Bitmap laneBitmap;
    public int laneCount;
    public int emptyCount;
}
