/*
 * Decides, from the network type and the file size, whether a recorded video is sent or deleted,
 * then sends it either as a normal upload or as a failure report. submitVideo and reportFailByPath
 * apply the same size gate and call uploadFile or sendFailReport respectively. Files over the
 * limit, or on a network that is neither Wi-Fi nor 4g/5g, are deleted instead. Both senders
 * generate a fresh key, put the result of crypto.VideoCipher.encryptKey into a JSON field, and
 * send the file returned by crypto.VideoCipher.encryptFile for that key.
 */
package branotro;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.RecordStats;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import app.common.JalnoVel;
import app.deviceinfo.DeviceInfo;
import util.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoUploader {

    /**
     * Both constructors fill this from JalnoVel.getAppContext; when it is null, the senders fall
     * back to DeviceInfo.getAppVersionNow.
     */
    public Context context;

    /**
     * Limits are in megabytes, and both constructors overwrite these initial values.
     */
    public int mobileLimitMb = 2;

    public int wifiLimitMb = 20;

    /**
     * Optional event sink: every use is guarded by a null check, and only the three-argument
     * constructor sets it.
     */
    public BuryPoint buryPoint;

    public VideoUploader(int mobileLimitMb, int wifiLimitMb) {
        this.context = JalnoVel.getAppContext();
        this.mobileLimitMb = mobileLimitMb;
        this.wifiLimitMb = wifiLimitMb;
    }

    public VideoUploader(int mobileLimitMb, int wifiLimitMb, BuryPoint buryPoint) {
        this.context = JalnoVel.getAppContext();
        this.mobileLimitMb = mobileLimitMb;
        this.wifiLimitMb = wifiLimitMb;
        this.buryPoint = buryPoint;
    }

    /**
     * 上传拍摄的视频，超出当前网络的大小限制时删除文件
     * @param filePath
     */
    public void submitVideo(String filePath) {
        String netType = "default";
        try {
            File file = new File(filePath);
            // The size is in whole kilobytes, rounded down, and is compared with the limit times
            // 1024. A 3,000,000-byte file is 2929 KB, so it is deleted under a mobile limit of 2
            // (2048 KB) but uploaded under a Wi-Fi limit of 20 (20480 KB).
            long length = file.length() / 1024;
            if (NetworkUtils.isWifi(context)) {
                netType = "wifi";
                if (length <= wifiLimitMb * 1024) {
                    uploadFile(file);
                } else {
                    file.delete();
                }
            } else if (isMobileNetwork4gOr5g()) {
                netType = "4/5g";
                if (length <= mobileLimitMb * 1024) {
                    uploadFile(file);
                } else {
                    file.delete();
                }
            } else {
                // Any network type other than Wi-Fi, "4g" or "5g" deletes the file without sending
                // it.
                netType = "other";
                file.delete();
            }
            // This is recorded only after uploadFile or the delete has returned. An exception
            // before this point goes to the catch block instead, which records the netType reached
            // so far.
            if (buryPoint != null) {
                buryPoint.record("beforeUpload", "netType : " + netType + "  length : " + length);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (buryPoint != null) {
                buryPoint.record("beforeUpload", "netType : " + netType + "  exception : " + t.getMessage());
            }
        }
    }

    /**
     * The type string is compared with "4g" and "5g" exactly, so other spellings or letter case
     * count as neither.
     */
    public final boolean isMobileNetwork4gOr5g() {
        String type = NetworkUtils.getNetworkInfo(context).type;
        return "4g".equals(type) || "5g".equals(type);
    }

    /**
     * The callbacks below use this, so they read the field when the result arrives rather than
     * when the call is made.
     */
    private BuryPoint getBuryPoint() {
        return buryPoint;
    }

    public final void uploadFile(final File file) {
        // The same key is passed to encryptKey for the JSON value and to encryptFile for the
        // video.
        final byte[] key = crypto.VideoCipher.generateKey();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sc", crypto.VideoCipher.encryptKey(key));
            jsonObject.put("channel", "1");
            jsonObject.put("sdkVersion", JalnoVel.getSdkVersion());
            String appVersion;
            if (context != null) {
                appVersion = DeviceInfo.getAppVersion(context);
            } else {
                appVersion = DeviceInfo.getAppVersionNow();
            }
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("q", JalnoVel.getEncodedInfo());
        } catch (Throwable t) {
            //ignore
            t.printStackTrace();
            // A failure while building the JSON is recorded but does not stop the upload; the
            // request then carries whatever fields were put before the failure.
            if (buryPoint != null) {
                buryPoint.record("startUpload", "exception0 : " + t.getMessage());
            }
        }

        if (buryPoint != null) {
            buryPoint.record("startUpload", "exists : " + file.exists());
        }
        try {
            // An exception from encryption, parameter lookup or service creation skips the request
            // and is recorded as exception1.
            final File encryptFile = crypto.VideoCipher.encryptFile(file, key);
            OneSdkParam jalnoVelParam = JalnoVel.getSdkParam();
            final VideoUploadApi videoUploadApi = VideoUploadApi.ServiceFactory.create(context);
            // oneId is sent in the sessionId slot of v1, and bizCode is turned into a string by
            // concatenation.
            videoUploadApi.v1(jalnoVelParam.token, jalnoVelParam.bizCode + "", jalnoVelParam.oneId, encryptFile,
                    jsonObject.toString(), new callback.ResultCallback<NewBaseResult<ResultNothing>, ResultNothing>() {
                        @Override
                        public void onSuccess(ResultNothing ResultNothing, int i, String s) {

                            if (getBuryPoint() != null) {
                                getBuryPoint().record("uploadResult", "success");
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            if (getBuryPoint() != null) {
                                getBuryPoint().record("uploadResult", "code : " + errCode + "  msg : " + errMsg);
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
            if (buryPoint != null) {
                buryPoint.record("startUpload", "exception1 : " + e.getMessage());
            }
        }
    }

    /**
     * Uses the same gate as submitVideo, but records no events and sends through sendFailReport.
     */
    public void reportFailByPath(String filePath) {
        try {
            File file = new File(filePath);
            long length = file.length() / 1024;
            if (NetworkUtils.isWifi(context)) {
                if (length <= wifiLimitMb * 1024) {
                    sendFailReport(file);
                } else {
                    file.delete();
                }
            } else if (isMobileNetwork4gOr5g()) {
                if (length <= mobileLimitMb * 1024) {
                    sendFailReport(file);
                } else {
                    file.delete();
                }
            } else {
                file.delete();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 上报失败信息，附带加密后的视频和采集参数
     */
    public final void sendFailReport(File file) {
        try {
            final OneSdkParam jalnoVelParam = JalnoVel.getSdkParam();
            // The encrypted video is added to this map later, inside the posted task.
            final Map<String, Object> params = new HashMap<>();
            params.put("oneId", jalnoVelParam.oneId);
            params.put("token", jalnoVelParam.token);
            params.put("bizCode", jalnoVelParam.bizCode);

            JSONObject jsonObject = new JSONObject();
            final byte[] key = crypto.VideoCipher.generateKey();
            jsonObject.put("sc", crypto.VideoCipher.encryptKey(key));
            jsonObject.put("channel", "1");
            jsonObject.put("sdkVersion", JalnoVel.getSdkVersion());
            jsonObject.put("clientOS", "Android" + DeviceInfo.getPackageName());
            String appVersion;
            if (context != null) {
                appVersion = DeviceInfo.getAppVersion(context);
            } else {
                appVersion = DeviceInfo.getAppVersionNow();
            }
            jsonObject.put("appVersion", appVersion);

            // These ApolloHolder and RecordStats values are copied into the JSON; if either
            // temperature getter returns null, toString throws and the outer catch ends the report
            // without sending.
            jsonObject.put("temperature1", ApolloHolder.getTemperatureStart().toString());
            jsonObject.put("temperature2", ApolloHolder.getTemperatureEnd().toString());
            jsonObject.put("fingerprintCameraSwitch", ApolloHolder.isFingerprintCamera());
            jsonObject.put("fingerprintCameraLength", ApolloHolder.getFingerprintCameraLength());

            jsonObject.put("temperature1SetupTemperatureStarTime", RecordStats.getTemperature1StartTime());
            jsonObject.put("temperature2SetupTemperatureStarTime", RecordStats.getTemperature2StartTime());

            jsonObject.put("temperature1SetupTemperatureEndTime", RecordStats.getTemperature1EndTime());
            jsonObject.put("temperature2SetupTemperatureEndTime", RecordStats.getTemperature2EndTime());

            jsonObject.put("temperature1SetupTemperatureSuccess", RecordStats.getTemperature1Success());
            jsonObject.put("temperature2SetupTemperatureSuccess", RecordStats.getTemperature2Success());

            jsonObject.put("recorderStarTime", RecordStats.getRecorderStartTime());
            jsonObject.put("allCount", RecordStats.getAllCount());

            jsonObject.put("hardwareSupportLevel", RecordStats.getHardwareSupportLevel());
            jsonObject.put("isUseCamera2", ApolloHolder.isCamera2Enabled());
            jsonObject.put("isEnableManualWB", RecordStats.isManualWBEnabled());

            params.put("dataJson", jsonObject.toString());

            // The four temperature times are reset to 0 once they are copied, before the send,
            // whether or not the send later succeeds.
            RecordStats.setTemperature1StartTime(0L);
            RecordStats.setTemperature2StartTime(0L);
            RecordStats.setTemperature1EndTime(0L);
            RecordStats.setTemperature2EndTime(0L);
            // Encryption and sending run in a task posted with zero delay to the handler from
            // ThreadUtils, so this method returns before the file is encrypted.
            ThreadUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // video1 is added only when the absolute path is non-empty.
                    if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                        File encryptFile = crypto.VideoCipher.encryptFile(new File(file.getAbsolutePath()), key);
                        params.put("video1", encryptFile);
                    }
                    RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(JalnoVel.getAppContext());

                    String serviceRoot = application.video.ServiceConfig.serviceRoot;
                    // The service root is read when the task runs, and apiVersion is sent as a
                    // query parameter.
                    String url = JalnoVel.buildUrl(serviceRoot + "/dd_face_report_video_fail?apiVersion=1.0.0");
                    report.FailReportApi uploadApi = rpcServiceFactory.createService(report.FailReportApi.class, url);
                    // Both callbacks are empty, so the outcome of the report is not observed.
                    uploadApi.reportFail(params, null,
                            new RpcService.Callback<String>() {

                                @Override
                                public void onSuccess(String o) {
                                }

                                @Override
                                public void onFailure(IOException e) {
                                }
                            });
                }
            }, 0);

        } catch (Throwable t) {
            //ignore
        }

    }
}
