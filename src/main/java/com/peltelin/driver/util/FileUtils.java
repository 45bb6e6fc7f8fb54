/*
 * Static helpers for files on local storage and for Android URIs. They copy a stream into a file,
 * write bytes to a URI's path, resolve a URI to a filesystem path through the MineTorApplication
 * content resolver, and open a URI for reading. The clean-up pass deletes files in one directory
 * that are older than a given age, and renames any file over 10240 KB to its path plus "-1.txt",
 * replacing an earlier one. Before that pass, cleanStaleFiles checks for at least one old file
 * and, if there is one, recordFileSizes collects per-file sizes in KB. Stream copying and closing
 * go through IoUtils.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.app.MineTorApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class FileUtils {

    /**
     * Returns true only when the whole copy ran without an exception. A null or empty path or a
     * null input returns false without touching the disk. The output stream is always closed, but
     * the input stays open for the caller.
     */
    public static boolean saveStreamToFile(String filePath, InputStream input) {
        boolean result = false;
        if (filePath != null && filePath.length() > 0 && input != null) {
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                try {
                    IoUtils.copyStream(input, fos);
                } finally {
                    IoUtils.closeQuietly(fos);
                }
                result = true;
            } catch (Exception e) {
                result = false;
            }

        }
        return result;
    }

    /**
     * Works on direct children only: subdirectories are skipped and not descended into.
     * timeToDelete is in milliseconds and is compared with the current time from DateUtils2.
     */
    public static void cleanOldFiles(File dir, long timeToDelete) {

        if (dir == null) {
            return;
        }
        if (dir.exists()) {
            if (dir.isFile()) {
                //noinspection ResultOfMethodCallIgnored
                dir.delete();
            }
            cleanStaleFiles(dir, timeToDelete);

            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }
                if ((DateUtils2.getCurrentTimeMillis() - file.lastModified() > timeToDelete)) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                String filePath = file.getAbsolutePath();
                long fileSize = file.length() / 1024;
                // Example: a 12,000 KB "app.log" is over 10240 KB, so any existing "app.log-1.txt"
                // is removed and "app.log" takes that name. Files already ending in "-1.txt" are
                // never rotated again.
                if (fileSize > (10240) && !filePath.endsWith("-1.txt")) { // 10M
                    filePath = filePath + "-1.txt";
                    File bigFile = new File(filePath);
                    if (bigFile.exists() && bigFile.isFile()) {
                        //noinspection ResultOfMethodCallIgnored
                        bigFile.delete();
                    }
                    // A file just deleted above for its age no longer exists, so this check keeps
                    // the rename from running on it.
                    if (file.exists()) {
                        file.renameTo(bigFile);
                    }
                }
            }
        }
    }

    public static void writeBytesToUri(Uri uri, byte[] bytes) {
        // Only the URI's path part is used, as a plain filesystem path. IO errors are printed, not
        // thrown to the caller.
        String filePath = uri.getPath();
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) { // filePath is a string path of file
            bos.write(bytes);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static String getFilePathFromUri(Uri uri) {
        // A file: URI carries the path directly. Other URIs are queried, and the MediaStore DATA
        // column of the first row is returned; the result is null when there is no cursor, no row
        // or no such column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }

        ContentResolver cr = MineTorApplication.getInstance().getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            try {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            } finally {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Returns null when the resolver reports the target as not found. The caller owns the returned
     * stream and must close it.
     */
    public static InputStream openUriStream(Uri uri) {
        try {
            return MineTorApplication.getInstance().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * 若目录中存在超过timeToKill未修改的文件，则统计目录中各文件的大小。
     *
     * @param dir
     * @param timeToKill 表示最多容忍多长时间前的文件
     */
    public static void cleanStaleFiles(File dir, final long timeToKill) {
        // The filter only decides whether at least one plain file is older than timeToKill. If
        // none is, sizes are not collected.
        if (dir == null || !dir.isDirectory()) {
            return;
        }

        File[] oldFiles = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname != null
                        && pathname.isFile()
                        && (DateUtils2.getCurrentTimeMillis() - pathname.lastModified() > timeToKill);
            }
        });

        if (oldFiles == null || oldFiles.length == 0) return;

        recordFileSizes(dir);
    }

    /**
     * 遍历当前目录所有文件，将其大小放置于一个Map当中。
     *
     * @param dir
     */
    public static void recordFileSizes(@NonNull File dir) {

        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname != null && pathname.isFile();
            }
        });

        if (files == null) return;

        // Keys are bare file names and values are sizes in whole KB, truncated, so 2047 bytes
        // gives 1.
        HashMap<String, Long> fileSizes = new HashMap<>();

        for (File file : files) {
            if (file == null || file.isDirectory()) {
                continue;
            }
            long size = file.length() / 1024; // kb
            fileSizes.put(file.getName(), size);
        }
    }
}
