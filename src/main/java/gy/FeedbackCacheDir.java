/*
 * Holds one shared "feedback" folder inside the app cache directory, and getDir returns null until
 * init runs with a non-null Context.
 */
package gy;

import android.content.Context;

import java.io.File;

/**
 * <p>
 * 缓存目录
 * </p>
 */
public class FeedbackCacheDir {
    public static File dir;

    //全局唯一的缓存目录
    public static File getDir() {
        return dir;
    }

    /**
     * A null context leaves any earlier dir unchanged.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        File inside = context.getCacheDir();
        dir = new File(inside, "feedback");
        ensureDir(dir);
    }

    public static void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
