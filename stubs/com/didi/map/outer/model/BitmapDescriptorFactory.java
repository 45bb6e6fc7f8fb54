// Stand-in for the map SDK's icon factory: builds BitmapDescriptors from bitmaps and resources.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** The flag says whether the map may recycle the bitmap; the stand-in never recycles. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap, boolean recyclable) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor wrapBitmap(Bitmap bitmap, boolean recyclable) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static AnchorBitmapDescriptor createAnchorBitmap(Bitmap bitmap, float anchorU, float anchorV) {
        return new AnchorBitmapDescriptor(bitmap, anchorU, anchorV);
    }
}
