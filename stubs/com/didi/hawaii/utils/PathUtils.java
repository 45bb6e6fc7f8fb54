// Stand-in for the map SDK base's path checks: a usable directory exists and can be written.
package com.didi.hawaii.utils;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static boolean isInvalidDir(String dir) {
        if (dir == null || dir.isEmpty()) {
            return true;
        }
        File file = new File(dir);
        return !file.isDirectory() || !file.canWrite();
    }
}
