// Stand-in for the map SDK's file helpers under their short name: deletes a folder tree and copies one folder into another.
package com.didi.hawaii.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class hundredfortysixrvseh_2 {

    /** Deletes the file, or the folder with everything in it; a missing file is left alone. */
    public static void hundredfortysixulwlcj(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                hundredfortysixulwlcj(child);
            }
        }
        file.delete();
    }

    /**
     * Copies everything under srcDir into dstDir, keeping the relative paths; rootDir is the
     * folder the copy may not recurse into (the destination itself when it lies inside srcDir).
     */
    public static void hundredfortysixcbqpdmuw(String srcDir, String dstDir, String rootDir) throws IOException {
        File src = new File(srcDir);
        File dst = new File(dstDir);
        File root = rootDir == null ? null : new File(rootDir);
        File[] children = src.listFiles();
        if (children == null) {
            return;
        }
        if (!dst.exists() && !dst.mkdirs()) {
            throw new IOException("cannot create " + dst);
        }
        for (File child : children) {
            File target = new File(dst, child.getName());
            if (child.isDirectory()) {
                if (root != null && child.getCanonicalPath().equals(root.getCanonicalPath())) {
                    continue;
                }
                hundredfortysixcbqpdmuw(child.getPath(), target.getPath(), rootDir);
            } else {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
