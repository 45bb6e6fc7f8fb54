/*
 * Two helpers with no shared state: delete removes a tree depth first and reports only on the top
 * entry, while closeQuietly swallows any Exception that close throws.
 */
package dz;

import java.io.Closeable;
import java.io.File;

/**
 * File helpers of the collect flow.
 */
public class IoUtils {

    /**
     * Deletes a file, or a folder with all it holds; a missing file is left as it is.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a folder that still holds entries;
        // listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A child that could not be removed leaves the folder non-empty, so this then returns
        // false.
        return file.delete();
    }

    /**
     * Closes a stream or file, ignoring a failure; null is allowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
