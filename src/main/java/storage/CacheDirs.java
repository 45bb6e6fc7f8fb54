/*
 * Names the jalnovel folder inside the app's cache directory. The File object is only built here;
 * nothing is created on disk.
 */
package storage;

import android.content.Context;

import java.io.File;

/**
 * The folder where the collect flow keeps its files (images, videos) between steps.
 */
public class CacheDirs {

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "jalnovel");
    }
}
