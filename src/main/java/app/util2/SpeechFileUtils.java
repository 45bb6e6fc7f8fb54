/*
 * Copies bundled assets into app storage and manages files there. getDir picks external app
 * storage and falls back to internal storage. copyAssets and extractAsset resolve a target through
 * it and hand each file to copyAssetFile, which records the copied version in SpeechPrefs so later
 * calls skip files already in place.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpeechFileUtils {

    public static final String SPEECH_DIR = ".SPEECH";

    /**
     * Returns false only if an exception is thrown; the result of File.delete is not checked, and
     * a missing file counts as success.
     */
    public static boolean deleteFile(String path) {
        boolean result = true;

        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Files land at parentDir plus assetDir, which is inside the getDir folder. With assetDir
     * "models" and dir .../files/models, asset "a.bin" goes to .../files/models/a.bin. A failed
     * file is logged and the rest still copy, and null comes back only if listing or getDir failed
     * first.
     */
    public static String copyAssets(Context cxt, String assetDir) {
        String parentDir = null;
        try {
            String[] files = cxt.getResources().getAssets().list(assetDir);
            parentDir = getDir(cxt, assetDir).getParentFile().getAbsolutePath();
            for (String file : files) {
                try {
                    copyAssetFile(cxt, assetDir + File.separator + file,
                            parentDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parentDir;

    }

    /**
     * getExternalFilesDir can return null when external storage is unavailable. The fallback then
     * uses the internal files dir and creates the named subdirectory there.
     */
    public static File getDir(Context cxt, String subDir) {
        File dir = null;
        try {
            dir = cxt.getExternalFilesDir(subDir);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        if (null == dir) {
            if (TextUtils.isEmpty(subDir)) {
                dir = cxt.getFilesDir();
            } else {
                dir = new File(cxt.getFilesDir().getAbsolutePath() + File.separator + subDir);
                dir.mkdirs();
            }
        }

        return dir;
    }

    public static void copyAssetFile(Context cxt, String fileName,
                                     String targetDir) throws IOException {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            File file = new File(targetDir + File.separator + fileName);

            // The copy is skipped only when the file exists and the prefs entry keyed by fileName
            // holds the current version string. The entry is written after the last byte, so a
            // copy that stopped partway is done again.
            boolean hasCopied = file.exists() && TextUtils.equals("0.1.24.20",
                    SpeechPrefs.getString2(cxt, fileName, ""));
            if (hasCopied) {
                return;
            }

            is = cxt.getResources().getAssets().open(fileName);
            // mkdir creates just one level, so the parent's own parent must already exist.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;

            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }

            SpeechPrefs.putString2(cxt, fileName, "0.1.24.20");
        } catch (Exception e) {
            e.printStackTrace();
            // Non-IO failures are wrapped so callers handle only IOException, and the finally
            // block still closes both streams.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * Copies into the root of the storage dir and returns the full path, or "" if the copy failed;
     * fileName may include subfolders.
     */
    public static String extractAsset(Context cxt, String fileName) {
        File f = getDir(cxt, null);
        String targetFilePath = f.getAbsolutePath();
        try {
            copyAssetFile(cxt, fileName, targetFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return targetFilePath+File.separator+fileName;
    }

    public static void closeQuietly(Closeable c) {
        if (null != c) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes regular files directly and recurses into each child of anything else; f.list()
     * returning null ends that branch quietly.
     */
    public static void deleteRecursively(File f) {
        if (null == f) {
            return;
        }
        if (f.isFile()) {
            f.delete();
        } else {
            String[] files = f.list();
            if (files == null) {
                return;
            }
            for (String s : files) {
                deleteRecursively(new File(f.getAbsoluteFile() + "/" + s));
            }
        }
    }

    /**
     * Goes through getDir, so on the internal-storage fallback the subdirectory may be created as
     * a side effect.
     */
    public static String getPath(Context cxt, String subDir, String fileName) {
        return getDir(cxt, subDir).getAbsolutePath() + File.separator + fileName;
    }

}
