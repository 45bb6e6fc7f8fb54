// Stand-in for the map SDK base's stream helpers: writes bytes to a file, or to a path reporting how many were written.
package com.didi.hawaii.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class IOHelper {
    private IOHelper() {
    }

    /** Writes (or appends) the bytes and returns how many were written. */
    public static int writeBytesToFile(byte[] data, File file, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
        }
        return data.length;
    }

    /** Writes data to path (appending when append is set); returns the bytes written, 0 on failure. */
    public static int writeBytesToFile(byte[] data, String path, boolean append) {
        if (data == null || path == null) {
            return 0;
        }
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data);
            return data.length;
        } catch (IOException e) {
            return 0;
        }
    }
}
