/*
 * Handles recorder callbacks. File paths go to a session built from the RecorderConfig. Wake-up
 * results are wrapped with the config's identifiers and a timestamp, RSA-encrypted and
 * Base64-encoded into the data field, and posted as JSON. Upload errors are printed and otherwise
 * swallowed.
 */
package app.wakeup;

import androidx.annotation.NonNull;

import audio.AudioRecorder;
import com.google.gson.JsonObject;
import tf.RecorderConfig;
import util.Base64Utils;
import util.HttpUtils;
import util.RsaCipher;
import util.StringUtils;

public class WakeUpResultHandler implements AudioRecorder.FileNameListener {

    public ResultSink session;
    public RecorderConfig config;

    public WakeUpResultHandler(@NonNull RecorderConfig config) {
        this.config = config;
        session = new SessionFactory().createSession(config);
    }

    @Override
    public void onFileNameReady(String path) {
        session.onResult(path);
    }

    @Override
    public void uploadResult(String res) {
        // Empty text and the literal "[]" mean there is no result, so no request is made.
        if (StringUtils.isEmpty(res) || "[]".equals(res)) {
            // ignore
            return;
        }

        try {
            // 组装json，加密后上传
            JsonObject object = new JsonObject();
            object.addProperty("ticket", config.getTicket());
            object.addProperty("order_id", config.getOrderId());
            object.addProperty("business_id", config.getBusinessId());
            object.addProperty("client_type", config.getClientType());
            // Timestamp in whole seconds, not milliseconds.
            object.addProperty("timestamp", System.currentTimeMillis() / 1000);
            object.addProperty("model_type", "wake_up_v1");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            object.addProperty("data", Base64Utils.encode(RsaCipher.encrypt(res.getBytes())));

            HttpUtils.post("https://speechapi.service.example/evidence-center/sdk/model_upload", object);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
