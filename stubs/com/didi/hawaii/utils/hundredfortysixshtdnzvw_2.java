// Stand-in for the map SDK's file writer under its short name: writes bytes to a path and reports how many were written.
package com.didi.hawaii.utils;

import java.io.FileOutputStream;
import java.io.IOException;

public class hundredfortysixshtdnzvw_2 {

    /** Writes data to path (appending when append is set); returns the bytes written, 0 on failure. */
    public static int hundredfortysixpjfeyd(byte[] data, String path, boolean append) {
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
