// Stand-in for the map SDK base's file helpers: recursive delete, path joining and folder copying.
package com.didi.hawaii.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileHelper {
    private FileHelper() {
    }

    /** Deletes the file, or the directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static String joinPath(String dir, String name) {
        if (dir == null || dir.isEmpty()) {
            return name;
        }
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    /**
     * Copies everything under srcDir into dstDir, keeping the relative paths; rootDir is the
     * folder the copy may not recurse into (the destination itself when it lies inside srcDir).
     */
    public static void copyFolder(String srcDir, String dstDir, String rootDir) throws IOException {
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
                copyFolder(child.getPath(), target.getPath(), rootDir);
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
