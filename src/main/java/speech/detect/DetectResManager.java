/*
 * Keeps a downloadable detection resource pack current and returns its local path. getResPath
 * reads the last installed path from shared preferences, runs the version check and download on a
 * pool thread, and blocks the caller on a latch for up to the configured timeout. The download
 * callback unzips the pack, records the new path, the previous path and the version, and updates
 * the static resPath that getResPath returns. After downloadRes returns, the pool thread deletes
 * the path recorded as old.
 */
package speech.detect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.xiaoju.speech.download.DownloadError;
import com.xiaoju.speechdetect.framework.utils.SpeechLogger;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.download2.DownloadCallback;
import lf0.SpeechDownloader;

public class DetectResManager {

    public static final String SP_NAME = "detect_file_sp_new";
    public static final String KEY_OLD_FILE_NAME = "detect_old_file_name_new";
    public static final String KEY_NEW_FILE_NAME = "detect_new_file_name_new";
    public static final String KEY_RES_VERSION = "detect_res_version_new";
    /**
     * Shared between the caller and the worker thread: it starts as the stored path, is replaced
     * by unzipAndSave on success, and is read once when the wait ends.
     */
    public static String resPath;

    public static String getResPath(final Context context){
        long curTime = System.currentTimeMillis();
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        resPath = sp.getString(KEY_NEW_FILE_NAME, "");
        // A saved path counts only if the file still exists, so a wiped directory forces a
        // download even when the versions match.
        boolean hasRes = !TextUtils.isEmpty(resPath) && new File(resPath).exists();
        SpeechLogger.logD("res exists:" + hasRes);
        final CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                downloadRes(context, hasRes, latch);
                // Read after downloadRes returns, so it holds the old path written by the last
                // saveResInfo that had run by then; this deletes the pack that install replaced.
                String oldFilePath = sp.getString(KEY_OLD_FILE_NAME, "");
                if (!TextUtils.isEmpty(oldFilePath)) {
                    FileUtils.deleteFile(new File(oldFilePath));
                }
            }
        });
        // The default is 30 seconds. If the latch is not released in time, the caller gets
        // whatever resPath holds then, for example the previous pack path, or "" on a first run
        // with a slow download. A later install still updates preferences for the next call.
        long timeout = ApolloConfig.getValue("Android_detect_res_download", "resTimeout", 30L);
        try {
            SpeechLogger.logD("res update finish:" + latch.await(timeout, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            SpeechLogger.logE("wait interrupt:" + Log.getStackTraceString(e));
        }
        String res = resPath;
        SpeechLogger.logD("res update cost:" + (System.currentTimeMillis() - curTime));
        return res;
    }

    /**
     * Counts the latch down immediately when a usable pack is current or the config fails to
     * parse, and otherwise later from onSuccess or onError. Returns false on every path.
     */
    public static boolean downloadRes(final Context context, boolean hasRes, final CountDownLatch latch) {
        // 已有资源且无需更新时直接结束
        if (hasRes && !isNeedUpdate(context)) {
            latch.countDown();
            return false;
        }

        // download_url, md5 and file_size are required, and a missing one throws JSONException.
        // version is optional and defaults to 0; it names both the download folder res_<version>
        // and the extraction folder.
        String resConfig = ApolloConfig.getValue("Android_detect_res_download", "resConfig", "");
        try {
            JSONObject config = new JSONObject(resConfig);
            String url = config.getString("download_url");
            String md5 = config.getString("md5");
            String size = config.getString("file_size");
            final int version = config.optInt("version", 0);
            final String saveDir = new File(FileUtils.getDir(context, "SensitiveFile"),
                    "res_" + version).getAbsolutePath();

            DownloadCallback callback = new DownloadCallback(){

                @Override
                public void onSuccess(String filePathName, String fileMd5) {
                    SpeechLogger.logV("onSuccess===" + "filePathName==" + filePathName + "===" + fileMd5);
                    // Installs before counting down, so a waiting getResPath sees the new resPath
                    // if the install finishes within the timeout.
                    installRes(context, filePathName, version);
                    latch.countDown();
                }

                @Override
                public void onProgress(long soFarBytes, long soTotalBytes) {
                }

                @Override
                public void onError(Exception reason, DownloadError downloadState) {
                    // Reports the downloader's error code with the target version; nothing is
                    // installed and the stored preferences stay unchanged.
                    DetectReporter.getReporter().reportUpdateResult(downloadState.getCode(), version);
                    SpeechLogger.logE("onFailure===" + reason.getMessage());
                    latch.countDown();
                }
            };
            new SpeechDownloader(context).startDownload(url, md5, saveDir, size, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            latch.countDown();
        }
        return false;
    }

    public static void installRes(Context context, String filePathName, int version) {
        unzipAndSave(context, filePathName, version);
    }

    /**
     * 解压缩并保存文件
     */
    public static void unzipAndSave(Context context, String filePathName, int version) {
        String path = FileUtils.getDir(context, "res_pack_" + version);
        // On success, resPath points at res_pack inside the versioned folder, so version 3 gives
        // <dir>/res_pack_3/res_pack. The downloaded archive is deleted only after a successful
        // unzip.
        if (ZipUtils.unzip(filePathName, path)) {
            final SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            resPath = path + File.separator + "res_pack";
            // The currently stored path becomes the old path, which getResPath's worker deletes
            // later.
            saveResInfo(sp, resPath, sp.getString(KEY_NEW_FILE_NAME, ""), version);
            new File(filePathName).delete();
            DetectReporter.getReporter().reportUpdateSuccess(version);
        } else {
            DetectReporter.getReporter().reportUpdateResult(DownloadError.COMPRESS_ERROR.getCode(), version);
        }
    }

    /**
     * Returns true only when the switch is on and the config's version is greater than the stored
     * one. For example, a stored 2 (0 if never saved) and a config 3 give true, while a missing or
     * unparseable version gives false.
     */
    public static boolean isNeedUpdate(Context context) {
        boolean apolloToggle = ApolloConfig.isEnabled("Android_detect_res_download");
        if (!apolloToggle) {
            return false;
        }
        int curVersion = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_RES_VERSION, 0);
        String apolloConfig = ApolloConfig.getValue("Android_detect_res_download", "resConfig", "");
        int nowVersion = 0;
        boolean isNeedUpdate = false;
        try {
            JSONObject config = new JSONObject(apolloConfig);
            nowVersion = config.getInt("version");
            if (nowVersion > curVersion) {
                isNeedUpdate = true;
            }
        } catch (JSONException ignored) {}
        return isNeedUpdate;
    }

    public static void saveResInfo(SharedPreferences sp, String fileName, String oldFileName, int version) {
        // Reinstalling to the same path writes nothing, version included, so the previously
        // recorded old path stays in place.
        if (fileName.equals(oldFileName)) {
            return;
        }
        // These are three separate asynchronous apply calls, and the version is written last.
        sp.edit().putString(KEY_NEW_FILE_NAME, fileName).apply();
        sp.edit().putString(KEY_OLD_FILE_NAME, oldFileName).apply();
        sp.edit().putInt(KEY_RES_VERSION, version).apply();
    }

}
