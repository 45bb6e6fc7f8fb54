// Stand-in for the navigation engine's crossing picture: a bitmap drawable that keeps the URLs of its front and back pictures.
package com.didi.hawiinav.core.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CrossingPicDrawable extends BitmapDrawable {
    private final String frontPicUrl;
    private final String backPicUrl;

    public CrossingPicDrawable(Bitmap bitmap, String frontPicUrl, String backPicUrl) {
        super(bitmap);
        this.frontPicUrl = frontPicUrl;
        this.backPicUrl = backPicUrl;
    }

    public String getFrontPicUrl() {
        return frontPicUrl;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }
}
