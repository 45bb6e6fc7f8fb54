/*
 * Returns the absolute path of a named folder under the app's files directory. When the folder is
 * absent, it is created along with any missing parent folders.
 */
package storage;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The path of the named folder in the app's files, made if missing. */
    public static String getDirectoryPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
