// Stand-in for the navigation SDK's global settings and asset/log helpers: keeps the settings as state, loads asset pictures, logs lines.
package pelverio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.map.util.MapHelper;

public class PelveRio {
    public static boolean logEnabled;
    public static String logFilePrefix;
    public static String userAgentTag;
    public static long lastTimestamp;
    public static String networkType;
    public static String packageName;

    public static Bitmap loadBitmap(Context context, String assetName, boolean scaleByDensity) {
        return MapHelper.loadBitmap(context, assetName, scaleByDensity);
    }

    public static Drawable loadDrawable(Context context, String assetName) {
        Bitmap bitmap = loadBitmap(context, assetName, false);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void appendLog(String name, String line) {
        if (logEnabled) {
            Log.i(name, line);
        }
    }
}
