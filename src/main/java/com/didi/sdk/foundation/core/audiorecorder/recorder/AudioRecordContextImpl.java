/*
 * Supplies the recorder library with its settings, registered under a fixed alias as a
 * RecorderConfig implementation. Most getters read from the AudioRecordBizHolder singleton on each
 * call, a few return constants, and a few come from the host's AppInfo and UserInfo. Logging and
 * uploading are bridged the same way: small nested adapters forward to the logger and uploader
 * held by AudioRecordBizHolder. Each adapter is built on its first request and kept in a static
 * field that all instances share. Because values are looked up per call rather than cached,
 * changes in the holder show up on the next call.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.UserInfo;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;

import annotations.Registration;
import upload.UploadService;
import tf.RecorderConfig;

import java.util.Map;

import org.json.JSONObject;

@Registration(alias = AudioRecordContextImpl.SCENE_ALIAS, value = RecorderConfig.class)
public class AudioRecordContextImpl implements RecorderConfig {

    public static final int CLIENT_TYPE = 1;
    /**
     * Filled lazily by getAddressProvider; static, so every instance of this class hands out the
     * same logger.
     */
    public static RecorderConfig.Logger logger;
    /**
     * Filled lazily by getUploadService; static, so every instance shares one upload adapter.
     */
    public static UploadService uploadService;
    public static final int MODE_DEFAULT = 0;
    /**
     * Alias under which this class is registered as a RecorderConfig implementation.
     */
    public static final String SCENE_ALIAS = "kf_hh_mixing";

    //日志打印器
    public static class InternalLogger implements RecorderConfig.Logger {

        private InternalLogger() {}

        @Override
        public void log(String msg) {
            // Fetches the holder's logger anew for each message instead of keeping a reference to
            // it.
            AudioRecordBizHolder.INSTANCE.getLogger().log(msg);
        }

        @Override
        public void log(String msg, Throwable throwable) {
            AudioRecordBizHolder.INSTANCE.getLogger().log(msg, throwable);
        }
    }

    @NonNull
    @Override
    public String getBusinessId() {
        return AudioRecordBizHolder.INSTANCE.getBusinessId();
    }

    @NonNull
    @Override
    public String getCaller() {
        return "record_in_trip";
    }

    @Override
    public int getClientType() {
        return CLIENT_TYPE;
    }

    @Nullable
    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public int getAppVersionCode() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getAppVersionCode();
    }

    @NonNull
    @Override
    public String getLegacyBusinessId() {
        // The business id under its older name; the recorder config carries no other.
        return getBusinessId();
    }

    @Override
    public int getRequestTimeout() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getRequestTimeout();
    }

    @Override
    public long getStartTime() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getStartTime();
    }

    /**
     * Fixed answers here and in isInternational, not read from any configuration.
     */
    @Override
    public boolean isLocalMode() {
        return false;
    }

    @Override
    public boolean isInternational() {
        return true;
    }

    @Override
    public boolean isDebug() {
        return AudioRecordBizHolder.INSTANCE.isDebug();
    }

    @NonNull
    @Override
    public String getSessionId() {
        return AudioRecordBizHolder.INSTANCE.getSessionId();
    }

    @NonNull
    @Override
    public String getSecretKey() {
        // The host app's secret key; the recorder config carries none.
        return AppInfo.getInstance().getSecretKey();
    }

    @Override
    public String getUserId() {
        return AudioRecordBizHolder.INSTANCE.getUserId();
    }

    @Override
    public int getCityId() {
        // The host's current city; the recorder config carries none.
        return UserInfo.getInstance().getCityId();
    }

    @Override
    public String getAccessToken() {
        return AudioRecordBizHolder.INSTANCE.getAccessToken();
    }

    @Override
    public String getExtraInfo() {
        return AudioRecordBizHolder.INSTANCE.getExtraInfo();
    }

    @Override
    public String getDeviceId() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getDeviceId();
    }

    @Nullable
    @Override
    public RecorderConfig.Logger getAddressProvider() {
        // Builds the shared InternalLogger on the first call; the second null check under the
        // class lock stops two threads that both saw null from each storing a new logger.
        if (logger == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (logger == null) {
                    logger = new InternalLogger();
                }
            }
        }
        return logger;
    }

    @Nullable
    @Override
    public String getAuthToken() {
        // Builds a fresh JSON object on each call. For example, a call outside a trip with no
        // current order gives {"scene_flag":1}, and a call inside a trip with an order also adds
        // that order's product id under base_product_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scene_flag",  AudioRecordBizHolder.INSTANCE.isInTrip() ? 0 : 1);
            final AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder currentOrder = AudioRecordBizHolder.INSTANCE.getCurrentOrder();
            if(currentOrder != null){
                jsonObject.put("base_product_id", currentOrder.getProductId()); // productid 字段
            }
        } catch (Exception e) {
            // no op
        }

        return jsonObject.toString();
    }

    /**
     * Adapts the library's upload contract to the holder's uploader: the scene and info map pass
     * through unchanged, and the reply is copied into the library's response type before it
     * reaches the listener.
     */
    public static class InternalUploadService<T extends UploadResponse> implements UploadService {

        private InternalUploadService() {}

        @Override
        public void upload(
                final String scene,
                final Map<String, Object> infos,
                final UploadListener listener) {
            AudioRecordBizHolder.INSTANCE.getUploader().upload(scene, infos,
                    new AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.AudioUploadCallback() {
                @Override
                public void onSuccess(@NonNull AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse response) {
                    // Copies errno, errmsg and retry one at a time; any other field of the
                    // library's UploadResponse stays at its default value.
                    UploadResponse response1 = new UploadResponse();
                    response1.errno = response.getErrno();
                    response1.errmsg = response.getErrmsg();
                    response1.retry = response.getRetry();
                    listener.onSuccess(response1);
                }

                @Override
                public void onFailure() {
                    // The uploader's failure callback carries no details, so the listener only
                    // learns that the upload failed.
                    listener.onFailed();
                }
            });
        }
    }

    @Override
    public UploadService getUploadService() {
        // Same once-only lazy creation as the logger above, guarded by the same class lock.
        if (uploadService == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (uploadService == null) {
                    uploadService = new InternalUploadService<>();
                }
            }
        }
        return uploadService;
    }

    @NonNull
    @Override
    public Context getAppContext() {
        return AudioRecordBizHolder.INSTANCE.getContext();
    }
}
