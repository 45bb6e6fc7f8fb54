// Stand-in for the map SDK's collision marker options: position, candidate icons, type, priority and order.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class CollisionMarkerOption {
    LatLng position;
    final List<AnchorBitmapDescriptor> anchorBitmaps = new ArrayList<>();
    int type;
    int priority;
    float zIndex;
    boolean is3D = true;

    public CollisionMarkerOption(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void is3D(boolean is3D) {
        this.is3D = is3D;
    }

    public void addAnchorBitmap(AnchorBitmapDescriptor bitmap) {
        anchorBitmaps.add(bitmap);
    }
}
