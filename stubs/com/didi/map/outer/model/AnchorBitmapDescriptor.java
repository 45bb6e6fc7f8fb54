// Stand-in for the map SDK's icon with its own anchor, one of a collision marker's candidate placements.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class AnchorBitmapDescriptor extends BitmapDescriptor {
    final float anchorU;
    final float anchorV;

    AnchorBitmapDescriptor(Bitmap bitmap, float anchorU, float anchorV) {
        super(bitmap);
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }
}
