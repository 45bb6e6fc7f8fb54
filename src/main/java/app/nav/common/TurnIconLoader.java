/*
 * Builds asset paths for large and small turn icons and loads them through an AssetBitmapCache.
 * Both getters reuse one StringBuilder, so calls must not overlap across threads.
 */
package app.nav.common;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 转向图标loader
 */

public final class TurnIconLoader {

    public final AssetBitmapCache bitmapLoader;
    public final StringBuilder pathBuilder;

    public static final String tag = "TurnIcon ";

    public TurnIconLoader(final Context context) {
        pathBuilder = new StringBuilder(50);
        bitmapLoader = new AssetBitmapCache(context);
    }

    public static final String largeIconDir = "didi_nav_sdk/directions_large/";
    public static final String smallIconDir = "didi_nav_sdk/directions_small/";
    public static final String iconSuffix = "@3x.png";

    public Bitmap getLargeTurnIcon(final String id) {
        AppLogger.logInfo(tag, "getNormalTurnIcon " + id);
        // Resetting the length clears the previous path so the shared builder can be reused
        // without allocating a new one.
        pathBuilder.setLength(0);
        pathBuilder.append(largeIconDir).append(id).append(iconSuffix);
        return bitmapLoader.get(pathBuilder.toString());
    }

    public Bitmap getSmallTurnIcon(final String id) {
        AppLogger.logInfo(tag, "getBigTurnIcon " + id);
        pathBuilder.setLength(0);
        pathBuilder.append(smallIconDir).append(id).append(iconSuffix);
        return bitmapLoader.get(pathBuilder.toString());
    }

}
