// Stand-in for the map SDK's bitmap helpers: view snapshots, asset decoding, density scaling and overlay.
package com.didi.hawaii.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    /** Screen density relative to xhdpi (2.0). */
    public static float fDensityXH = Resources.getSystem().getDisplayMetrics().density / 2f;

    public static Bitmap convertViewToBitmap(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmapFromAsset(Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static NinePatchDrawable getNinePathDrawableFromBitmap(Context context, Bitmap bitmap) {
        return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
    }

    /** Scales a bitmap drawn for xxhdpi (3.0) to the screen's density. */
    public static Bitmap adaptFromXXhResource(Bitmap bitmap) {
        float scale = Resources.getSystem().getDisplayMetrics().density / 3f;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Scales a picture drawn for xxhdpi to the screen, like {@link #adaptFromXXhResource}. */
    public static Bitmap adjustBitmap(Bitmap bitmap) {
        return adaptFromXXhResource(bitmap);
    }

    /** Draws the foreground centred on a copy of the background. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(foreground, (result.getWidth() - foreground.getWidth()) / 2f,
                    (result.getHeight() - foreground.getHeight()) / 2f, null);
        }
        return result;
    }
}
