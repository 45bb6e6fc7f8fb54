/*
 * Uploads under an app key with business parameters, then reports either the server response or a
 * bare failure to a listener.
 */
package app.upload;

import com.didi.sdk.audiorecorder.model.UploadResponse;

import java.util.Map;

public interface VoiceUploader {

    void upload(String appKey, Map<String, Object> businessParams, UploadListener listener);

    interface UploadListener {

        void onSuccess(UploadResponse uploadResponse);

        void onFailed();

    }

}
