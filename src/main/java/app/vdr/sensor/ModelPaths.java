/*
 * Builds file paths for model files under a VDRSDK folder and copies bundled asset files there.
 * initBaseDir must run first. Until it sets baseDir from the app's files directory, baseDir is
 * empty and every path is relative, such as VDRSDK/train_model4.model. copyAssetDir fills a target
 * folder from an asset folder, and fileExists lets callers check a model path before using it.
 */
package app.vdr.sensor;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ModelPaths {
    /**
     * Once set, it ends with a separator so getSdkDir can append to it directly. For example, a
     * files dir of /x/files gives /x/files/VDRSDK/.
     */
    public static String baseDir = "";

    public static String getSdkDir() {
        return baseDir + "VDRSDK" + File.separator;
    }

    public static String getTrainModelPath() {
        return getSdkDir() + "train_model4.model";
    }

    public static String getTcnXgbModelPath() {
        return getSdkDir() + "tcn_xgb_v1.model";
    }

    public static String getTcnDnnModelPath() {
        return getSdkDir() + "tcn_dnn_v1.model";
    }

    public static String getElevatedRoadModelPath() {
        return getSdkDir() + "elevated_road_detection.model";
    }

    // 初始化目录
    public static void initBaseDir(Context context) {
        File filesDir = context.getFilesDir();
        // When getFilesDir returns null, baseDir keeps its previous value and no directory is
        // created.
        if (filesDir != null) {
            baseDir = filesDir.getAbsolutePath() + File.separator;
            ensureDir(getSdkDir());
        }
        new StringBuilder().append("base dir ").append(baseDir);
    }

    public static void ensureDir(String path) {
        File dir = new File(path);

        if (!dir.exists()) {
            // mkdirs also creates missing parents. Its result is ignored, so a failure only shows
            // up later when files are opened.
            dir.mkdirs();
        }
    }

    /**
     * Copies each entry listed directly under the asset folder into sdkDir under the same name,
     * overwriting existing files. Any exception silently stops the remaining copies.
     */
    public static void copyAssetDir(Context context, String name, String sdkDir) {
        try {
            String[] list = context.getAssets().list(name);

            // An empty or missing asset folder leaves sdkDir untouched; it is not even created.
            if (list == null || list.length <= 0) {
                return;
            }

            File file = new File(sdkDir);
            file.mkdirs();

            // The 1 KB buffer is reused for every file, and each pass writes only the byte count
            // that read returned.
            byte[] buffer = new byte[1024];
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {
                    File assetFile = new File(name, str);
                    File outFile = new File(sdkDir, str);
                    InputStream input = context.getAssets().open(assetFile.getPath());
                    FileOutputStream output = new FileOutputStream(outFile);
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    output.flush();
                    input.close();
                    output.close();
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }
}
