/*
 * File helpers for resource storage: resolving and creating app directories with an
 * internal-storage fallback, copying asset files out to disk, recursive deletion and quiet stream
 * closing. Errors are mostly printed and swallowed, so callers see failures as missing files or
 * null paths rather than exceptions.
 */
package speech.detect;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static final String DIR_SUFFIX = ".SPEECH";

    /**
     * 获取应用的File路径(没有就创建)
     * <ul>
     * <li>优先返回Context.getExternalFilesDir(subDir)</li>
     * <li>获取失败且subDir为空: 返回Context.getFilesDir()</li>
     * <li>获取失败且subDir不为空: 返回Context.getFilesDir()/subDir</li>
     * </ul>
     */
    public static String getDir(Context context, String subDir) {
        File file = null;
        try {
            // Any failure from external storage, including a thrown error, falls through to
            // internal storage.
            file = context.getExternalFilesDir(subDir);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (file == null) {
            if (TextUtils.isEmpty(subDir)) {
                file = context.getFilesDir();
            } else {
                file = new File(context.getFilesDir().getAbsolutePath() + File.separator + subDir);
                file.mkdirs();
            }
        }

        // Returns an empty string only when getFilesDir returned null for an empty subDir.
        return file != null ? file.getAbsolutePath() : "";
    }

    /**
     * 拷贝assets下的某文件夹中的文件到应用文件目录下
     */
    public static String copyAssetsDir(Context context, String dirName) {
        AssetManager assetManager = context.getAssets();
        String[] names;
        String path = null;
        try {
            names = assetManager.list(dirName);
            // getDir also creates the target folder, so its path is known before copying.
            path = getDir(context, dirName);
            // Files are copied to parentPath/dirName/name, which places them inside path. For
            // example, dirName models with path <files>/models copies models/a.bin to
            // <files>/models/a.bin. If listing fails, path is still null and is returned as null.
            String parentPath = path.substring(0, path.lastIndexOf('/'));
            for (String name : names) {
                String seperate = File.separator;
                copyAsset(context, dirName + seperate + name, parentPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 删除指定的文件
     */
    public static void deleteFile(File file) {
        // Null or missing targets are ignored.
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else {
            // Children are removed depth first because a directory must be empty before it can be
            // deleted. A null listing, such as for an unreadable directory, skips straight to
            // deleting the directory itself.
            File[] files = file.listFiles();
            if (files != null) {
                for (File tmpFile : files) {
                    deleteFile(tmpFile);
                }
            }
            file.delete();
        }
    }

    /**
     * 关闭closeable对象，内部会处理close中出现的异常
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                // Only IOException from close is caught and printed.
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制assets下的文件
     */
    public static void copyAsset(Context context, String assets, String path) throws IOException {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(assets);

            // The asset's relative name is kept under path, and only its direct parent folder is
            // created.
            File outputFile = new File(path + File.separator + assets);
            if (!outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdir();
            }
            outputStream = new FileOutputStream(outputFile);

            // Copies in 1 KB chunks until read returns -1. Any exception during open or copy is
            // printed rather than thrown, and both streams are closed in finally.
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * 获得完整的文件path
     * @param ctx 上下文
     * @param assets 写入文件的目录名称
     * @param resName 文件名
     * @return 保存的文件全路径
     */
    public static String getFilePath(Context ctx, String assets, String resName) {
        // Calls getDir, so the directory is created even if the file is never written.
        return getDir(ctx, assets) + File.separator + resName;
    }

}
