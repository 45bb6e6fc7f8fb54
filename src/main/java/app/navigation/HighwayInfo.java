/*
 * A mutable record of lane guidance for one link. It carries the arrow name and length, lane
 * index, position, lane type, empty count and a ready bitmap.
 */
package app.navigation;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

/**
 * Lane guidance handed to the listener: the lane arrows, where they apply and their picture.
 */
public class HighwayInfo {
    public int emptyCount;
    public String arrowName;
    public int arrowLength;
    public int laneIndex;
    public long linkId;
    public LatLng position;
    public String laneType;
    public Bitmap laneBitmap;
}
