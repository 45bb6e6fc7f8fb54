// Stand-in for the map SDK base's stream helpers: writes bytes to a file.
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
}
