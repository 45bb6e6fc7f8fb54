// Stand-in for the map SDK's icon factory under its short name: same as BitmapDescriptorFactory.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class hundredfortysixshtdnzvw_2 {
    public static BitmapDescriptor zenmetec(Bitmap bitmap) {
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static BitmapDescriptor hundredfortysixcbqpdmuw(Bitmap bitmap, boolean recyclable) {
        return BitmapDescriptorFactory.fromBitmap(bitmap, recyclable);
    }
}
