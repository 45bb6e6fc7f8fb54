// Stand-in for the base SDK's bitmap scaler: scales a bitmap to a target size, filling it (centre crop) or fitting it inside.
package com.didi.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

public class BitmapScaleUtil {

    /**
     * The bitmap scaled to width x height; CENTER_CROP fills the size and cuts the overflow, other
     * types fit the whole bitmap inside. With recycle the source is recycled when a new bitmap was
     * made.
     */
    public static Bitmap scaleBitmap(Bitmap source, float width, float height, ImageView.ScaleType scaleType, boolean recycle) {
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        if (source == null || (source.getWidth() == w && source.getHeight() == h)) {
            return source;
        }
        float sx = (float) w / source.getWidth();
        float sy = (float) h / source.getHeight();
        float s = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        matrix.postTranslate((w - source.getWidth() * s) / 2f, (h - source.getHeight() * s) / 2f);
        Bitmap out = Bitmap.createBitmap(w, h, source.getConfig() == null ? Bitmap.Config.ARGB_8888 : source.getConfig());
        new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (recycle && out != source) {
            source.recycle();
        }
        return out;
    }
}
