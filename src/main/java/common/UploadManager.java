/*
 * Builds the request parts of face-check uploads. The URL passes through unchanged, the device's
 * model and OS release go into a small JSON object sent as Base64, and the SDK version is a fixed
 * constant.
 */
package common;

import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Request helpers of the face-check uploads: the URL, the encoded device info and the SDK version.
 */
public final class UploadManager {

    public static final String SDK_VERSION = "1.0.0";

    private UploadManager() {
    }

    /** The URL as it is sent. */
    public static String buildUrl(String url) {
        return url;
    }

    /** The device's model and Android version as Base64 JSON. */
    public static String getEncodedInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            // A failed put gives an empty string instead of a partial object.
            return "";
        }
        // NO_WRAP keeps the Base64 on one line with no newline, so it can go into a header or
        // parameter as it is.
        return Base64.encodeToString(info.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
