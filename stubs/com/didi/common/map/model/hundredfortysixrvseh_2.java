// Stand-in for the vendor-neutral map layer's icon factory under its short name.
package com.didi.common.map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class hundredfortysixrvseh_2 {
    public static BitmapDescriptor hundredfortysixshtdnzvw(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor hundredfortysixvetqbii(Context context, int resourceId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
