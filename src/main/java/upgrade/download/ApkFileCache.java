/*
 * Keeps downloaded APKs in one upgrade directory, naming each by its md5 plus a suffix, so md5
 * "abc" maps to "abc.apk" and its partial download to "abc.temp". A lazily created singleton holds
 * the directory, which stays null until init runs; isReady reports whether init has run. A
 * download writes into the file from createTempFile, and rename then moves it to the final name.
 * getValidApk later recomputes the final file's md5 and returns the file only on a match.
 */
package upgrade.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import upgrade.util.FileUtils;
import upgrade.util.UpgradeLog;
import upgrade.util.StorageUtils;

public class ApkFileCache implements FileCache {

    public static ApkFileCache instance;

    public static final String logTag = "UpgradeSDK_FileProvider";

    public File cacheDir;

    /**
     * Creates the shared instance on first call; its cache directory stays unset until init is
     * called.
     */
    public static ApkFileCache getInstance(){
        if (instance == null){
            instance = new ApkFileCache();
        }

        return instance;
    }

    @Override
    public boolean isReady() {
        return cacheDir != null;
    }

    public void init(Context context) {
        cacheDir = FileUtils.getUpgradeDir(context);
    }

    /**
     * Returns null for an empty md5, an uninitialised directory or a missing file; a file whose
     * recomputed md5 differs is deleted, so a later call finds no file.
     */
    @Override public File getValidApk(String md5) {
        if (TextUtils.isEmpty(md5)){
            return null;
        }

        if (cacheDir == null){
            return null;
        }

        File apkFile = new File(cacheDir, md5 + APK_SUFFIX);
        if (!apkFile.exists()){
            return null;
        }

        String oldApkMd5 = FileUtils.computeMd5(apkFile);
        if (md5.equals(oldApkMd5)){
            UpgradeLog.debug(logTag, "provided md5 = " + md5 + "  old apk md5 = " + oldApkMd5);
            return apkFile;
        } else {
            apkFile.delete();
        }

        return null;
    }

    /**
     * Any exception from the storage check counts as not enough space.
     */
    @Override public boolean hasEnoughSpace(long rawSize) {
        try {
            return StorageUtils.hasEnoughSpace(rawSize);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks presence only; unlike getValidApk, the file's content is not hashed.
     */
    @Override public File getApkIfExists(String md5) {
        if (TextUtils.isEmpty(md5)){
            return null;
        }

        File apkFile = new File(cacheDir, md5 + APK_SUFFIX);
        if (!apkFile.exists()){
            return null;
        }
        return apkFile;
    }

    @Override public File getOrCreateApk(String md5) {
        File apkFile = new File(cacheDir, md5 + APK_SUFFIX);
        if (!apkFile.exists()){
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return apkFile;
    }

    @Override
    public File rename(String md5) throws IOException {
        // Calling createTempFile first ensures the temp file exists before it is moved, even if
        // nothing was written to it.
        File tempApk = createTempFile(md5);

        String cmd = "chmod";
        String arg1 = "644";
        File apk = new File(cacheDir, md5 + APK_SUFFIX);
        tempApk.renameTo(apk);
        try {
            String path = apk.getAbsolutePath();
            Runtime runtime = Runtime.getRuntime();
            // Mode 644 gives the owner read-write and everyone else read access; a failure here is
            // only logged, and the file is still returned.
            Process p = runtime.exec(new String[]{cmd, arg1, path});
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            UpgradeLog.debug(logTag, e.getMessage());
        }

        return apk;
    }

    @Override
    public File createTempFile(String md5) throws IOException {
        synchronized (this){
            File tempFile = new File(cacheDir, md5 + TEMP_SUFFIX);
            if (!tempFile.exists()){
                tempFile.createNewFile();
            }

            return tempFile;
        }
    }
}
