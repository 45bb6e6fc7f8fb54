/*
 * Builds File paths inside the app's cache folder without touching the disk.
 */
package app.storage;

import android.content.Context;

import java.io.File;

/** Folders under the app's cache folder. */
public final class CacheDirs {
    private CacheDirs() {
    }

    /** The folder at that relative path in the cache folder (not created here). */
    public static File getDir(Context context, String path) {
        // Only composes the path; callers create the folder themselves before writing into it.
        return new File(context.getCacheDir(), path);
    }
}
