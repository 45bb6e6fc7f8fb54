// Stand-in for the vendor-neutral map layer's icon factory: wraps a bitmap as a marker icon.
package com.didi.common.map.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
