/*
 * Deletes file trees and finds a storage directory path using java.io.File and Android Context
 * directory calls. The String overload of deleteRecursively wraps the path in a File and passes it
 * to the File overload.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static void deleteRecursively(String filePath){
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        deleteRecursively(new File(filePath));
    }
    /**
     * Prefers the external app directory for dicName; if that is null or throws, it uses the
     * internal files dir, creating a dicName subfolder unless dicName is empty.
     */
    public static String getStoragePath(Context context, String dicName){
        File dir = null;
        try {
            dir = context.getExternalFilesDir(dicName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // fall back to internal storage when external storage is unavailable
        if (dir == null) {
            if (TextUtils.isEmpty(dicName)) {
                dir = context.getFilesDir();
            } else {
                String dirName = context.getFilesDir().getAbsolutePath() + File.separator + dicName;
                dir = new File(dirName);
                dir.mkdirs();
            }
        }
        return dir != null ? dir.getAbsolutePath() : "";
    }
    /**
     * Deletes depth-first, so children go before their directory, because a non-empty directory
     * cannot be deleted; a null listing goes straight to deleting the directory itself.
     */
    public static void deleteRecursively(File file){
        if (null == file || file.exists() == false) {
            return;
        }
        if (file.isFile() == true) {
            file.delete();
        } else {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
            file.delete();
        }
    }
}
