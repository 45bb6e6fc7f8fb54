/*
 * Keeps a decompressed navigation data file in the app files directory and hands its path to
 * native code. scheduleNavDownload checks remote config and the two static timestamps, then may
 * start downloadNavFile. downloadNavFile asks native code for the file name, then fetches and
 * gunzips the file on the download worker thread, retrying up to attempt 2. It then publishes the
 * path through updateEphFilePath and deletes older brdc files. trackVdrErrorCode is separate: it
 * limits uploads of VDR error counters to one report per 15 minutes of location time.
 */
package com.didi.flp.v3;

import android.content.Context;
import android.text.TextUtils;

import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.utils.FlpLogUtils;
import com.didi.flp.v3.jni.JniUtils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.utils.GzipUtils;
import com.didichuxing.omega.sdk.Omega;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import deviceinfo.DeviceInfo;

import vdr.VdrSensorConfig;

import http.NavHttpClient;

import vdrstats.VdrErrorStats;

public class NavEphemerisManager {
    /**
     * Wall-clock time of the last HTTP error, where 0 means no pending failure;
     * scheduleNavDownload uses the failure interval only while this is positive. It is volatile
     * because the worker thread writes it while the scheduler reads it.
     */
    public static volatile long lastFailTime;
    /**
     * Starts at 0, so the first scheduleNavDownload call takes the success-interval branch and
     * downloads at once.
     */
    public static volatile long lastSuccessTime;

    public static String ephFilePath = "";

    /**
     * Returns true only for HTTP 200 with a body that was gunzipped successfully. A non-200 code
     * sets lastFailTime to now, which arms the retry branch in scheduleNavDownload, while a save
     * failure resets it to 0 so that branch stays off.
     */
    public static boolean fetchToFile(String fileName, File outFile) throws IOException {
        NavHttpClient.NavHttpResponse navHttpResponse = NavHttpClient.httpGet(fileName);
        if (200 == navHttpResponse.httpRespCode) {
            if (saveStreamToFile(outFile, navHttpResponse.stream)) {
                return true;
            } else {
                LogHelper.logger.forceLog("saveToCache fail=" + outFile.getAbsolutePath());
                lastFailTime = 0;
                return false;
            }
        } else {
            LogHelper.logger.forceLog("downToFile fail response.httpRespCode=" + navHttpResponse.httpRespCode);
            lastFailTime = System.currentTimeMillis();
            return false;
        }
    }

    public static boolean downloadToFile(String fileName, File outFile) throws IOException {
        return fetchToFile(fileName, outFile);
    }

    public static boolean saveStreamToFile(File outFile, InputStream inputStream) {
        return outFile != null && inputStream != null && GzipUtils.gunzipToFile(inputStream, outFile) != null;
    }

    public static void deleteOldBrdcFiles(File cacheDir, String fileName) {
        // listFiles returns null when the directory is missing or unreadable, and requireNonNull
        // then throws NullPointerException. Every file whose name starts with brdc is deleted
        // except fileName; a failed delete is only logged.
        for (File file : Objects.requireNonNull(cacheDir.listFiles())) {
            if (file.getName().startsWith("brdc")) {
                if (!file.getName().equals(fileName)) {
                    if (!file.delete()) {
                        LogHelper.logger.forceLog("isDelSuccess=false fileName:" + file.getName());
                    }
                }

            }
        }
    }

    public static void trackVdrErrorCode(DLocation dLocation, String orderId, int driverType) {
        // Limits reports by location time, not wall-clock time: 900000 ms is 15 minutes, so with
        // lastReportTime at 1000000 a fix at 1899999 is skipped and one at 1900000 reports.
        if (dLocation.getTime() - VdrErrorStats.lastReportTime >= 900000L) {
            if (VdrErrorStats.isOmegaValid()) {
                if (VdrSensorConfig.isOmegaUploadEnabled()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("normal", VdrErrorStats.errorCounts[0]);
                    map.put("imu_time_big_jump", VdrErrorStats.errorCounts[1]);
                    map.put("imu_not_fixed", VdrErrorStats.errorCounts[2]);
                    map.put("filter_check_failed", VdrErrorStats.errorCounts[3]);
                    map.put("device_model", DeviceInfo.getOsVersion());
                    map.put("order_id", orderId);
                    map.put("driver_state", driverType);
                    map.put("is_back_ground", DeviceInfo.isBackgroundNow());
                    Omega.trackEvent("pub_eskf_error_code_bt", map);
                }
                // The timestamp and markReported run even when upload is disabled, so the
                // 15-minute window restarts either way.
                VdrErrorStats.lastReportTime = dLocation.getTime();
                VdrErrorStats.markReported();
            } else {
                FlpLogUtils.log("vdrErrorCode omega is invalid:" + dLocation.getTime());
            }
        }
    }

    public static void updateEphFilePath(File outFile) {
        VDRThreadDispatcherKt.getDownWorkThreadDispatcher().post(new Runnable() {
            @Override
            public void run() {
                ephFilePath = outFile.getAbsolutePath();
                JniUtils.INSTANCE.setEphFilePath(ephFilePath);
            }
        });

    }

    public static long recordSuccessTime(final long downloadTime) {
        lastSuccessTime = downloadTime;
        return downloadTime;
    }

    public static void cleanupNavFiles(File filesDir, String outName) {
        deleteOldBrdcFiles(filesDir, outName);
    }

    public static void downloadNavFile(int attmpt, boolean isDownExists) {
        // Attempts 0, 1 and 2 run, and a retry from attempt 2 stops here, so one scheduled
        // download makes at most three tries.
        if(attmpt>2){
            return ;
        }
        final long downloadTime = System.currentTimeMillis();
        // Native code builds the name from the current time and the attempt number; an empty name
        // aborts without a retry.
        final String navName = JniUtils.INSTANCE.getNavName(downloadTime,attmpt);
        if (TextUtils.isEmpty(navName)) {
            LogHelper.logger.forceLog("downloadNavEphemerisFile downloadName=" + navName);
            return;
        }
        final String remoteFileName = "https://cdn.example/static/gnss_data/" + navName;
        VDRThreadDispatcherKt.getDownWorkThreadDispatcher().post(new Runnable() {
            @Override
            public void run() {
                Context context = DAppContextCache.instance.getContext();
                if(context==null){
                    LogHelper.logger.forceLog("downToFile fail context == null"+ navName);
                    return;
                }
                File filesDir = context.getFilesDir();
                // replaceAll takes a regex, so this removes every match of any character followed
                // by gz; for example, x.gz becomes x.
                String outName = navName.replaceAll(".gz","");
                File outFile = new File(filesDir, outName);
                // An existing decompressed file is published again without a download, without
                // updating lastSuccessTime and without deleting other files.
                if (outFile.exists()) {
                    notifyNavFileReady(outFile);
                    return;
                }
                try {
                    boolean isDownSuc = downloadToFile(remoteFileName, outFile);
                    if (!isDownSuc) {
                        if(isDownExists) {
                            // The retry posts a new task that works out the time and name again
                            // for the next attempt; an IOException below is logged and never
                            // retried.
                            downloadNavFile(attmpt + 1,isDownExists);
                        }
                    } else {
                        notifyNavFileReady(outFile);
                        recordSuccessTime(downloadTime);
                        cleanupNavFiles(filesDir, outName);
                    }
                    LogHelper.logger.forceLog("downloadNavEphemerisFile downloadName=" + navName + " isDownSuc=" + isDownSuc);
                } catch (IOException e) {
                    LogHelper.logger.logThrowable(new Throwable(navName, e));
                }
            }
        });
    }

    public static void notifyNavFileReady(File outFile) {
        updateEphFilePath(outFile);
    }

    public static void scheduleNavDownload() {
        ApolloProxy.GnssCalculationExperiment navDownloadConfig =
                ApolloProxy.getInstance().getGnssExperiment();
        if (!navDownloadConfig.isOpen) {
            return;
        }
        if (!navDownloadConfig.isGnssEnabled) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        // 下载失败后按失败间隔重试，否则按兜底间隔刷新
        if (lastFailTime > 0
                && currentTime - lastFailTime > navDownloadConfig.downLoadFailTimeInterval) {
            // lastFailTime is set to now before the asynchronous download ends, so the next calls
            // do not start it again. With a 60000 ms failure interval and a failure at t, a call
            // at t+60001 retries and one at t+60000 does not.
            downloadNavFile(0, true);
            lastFailTime = currentTime;
        } else if (currentTime - lastSuccessTime > navDownloadConfig.downLoadSuccessTimeInterval) {
            downloadNavFile(0, true);
            // Set to the request time for now; recordSuccessTime replaces it when a download
            // succeeds, and a failed download still waits out the full success interval.
            lastSuccessTime = currentTime;
        }
    }


}
