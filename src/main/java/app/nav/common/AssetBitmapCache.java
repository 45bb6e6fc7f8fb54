/*
 * Decodes an asset on first request and keeps it in a 32-entry LruCache; the application context
 * is held, so an Activity passed in is not kept alive.
 */
package app.nav.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;

/**
 * Bitmaps decoded from the app's assets, kept by asset path; a path that cannot be read gives null.
 */
public final class AssetBitmapCache {
    private final Context context;
    /**
     * Size counts entries, not bytes, because sizeOf is not overridden.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public AssetBitmapCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Bitmap get(String path) {
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        try (InputStream in = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            AppLogger.logWarn("AssetBitmapCache", "no asset " + path);
            return null;
        }
        // Failed decodes are not cached, so the asset is retried on each call.
        if (bitmap != null) {
            cache.put(path, bitmap);
        }
        return bitmap;
    }
}
