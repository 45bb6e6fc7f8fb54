/*
 * Sends a recognition result plus a few client fields to a speech backend as a form-encoded POST.
 * upload returns at once, and the request runs on one shared single-thread executor, so uploads go
 * out one by one in call order. Fields come from the caller's config object, pass through
 * buildQueryString and encodeQuery, and are written to the request body. Failures are only logged.
 */
package speech.detect;

import android.text.TextUtils;

import com.xiaoju.speechdetect.framework.utils.SpeechLogger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 上传识别结果给语音SDK后台
 */
public class SpeechUploader {
    /**
     * One worker thread for the whole process; nothing here shuts it down.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Joins entries as key=value pairs separated by &, URL-encoding each side as UTF-8, so {a: "x
     * y"} gives a=x+y. HashMap order decides the pair order, and each value is turned into text
     * through toString.
     */
    public static String encodeQuery(HashMap<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
        }
        return result.toString();
    }

    public static void upload(final JSONObject configJo, final String asrResult, final String env) {
        String domain = env;
        // An empty or null env falls back to a default domain segment.
        if (TextUtils.isEmpty(domain)) {
            domain = "voiceservice";
        }

        final String uploadUrl = "https://speechapi." + domain + ".example/server/puttriptext";
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                DataOutputStream outputStream = null;
                try {
                    conn = (HttpURLConnection) new URL(uploadUrl.trim()).openConnection();
                    conn.setDoOutput(true);// 允许对外输出数据
                    conn.setDoInput(true);
                    conn.setDefaultUseCaches(false);
                    conn.setRequestMethod("POST"); // Post请求
                    // Only the connect wait is bounded, at 1000 ms; no read timeout is set on this
                    // connection.
                    conn.setConnectTimeout(1000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    outputStream = new DataOutputStream(conn.getOutputStream());

                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    // optString yields an empty string for a missing key, so absent fields are
                    // still sent, empty.
                    hashMap.put("sysTime", configJo.optString("system_time"));
                    hashMap.put("clientParams", configJo.optJSONObject("client_params"));
                    hashMap.put("osType", configJo.optString("os_type"));
                    hashMap.put("sdkVersion", configJo.optString("version"));
                    hashMap.put("appVersion", configJo.optString("app_version"));
                    hashMap.put("asrResult", asrResult);

                    String parameters = buildQueryString(hashMap);
                    // writeBytes keeps only the low byte of each char, which is enough because the
                    // encoded query is plain ASCII.
                    outputStream.writeBytes(parameters);

                    // Reading the response code is what completes the request; a non-200 status is
                    // only logged.
                    if (conn.getResponseCode() != 200) {
                        SpeechLogger.logE("" + conn.getResponseCode());
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null)
                        conn.disconnect();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Thin wrapper over encodeQuery that takes a raw HashMap.
     */
    public static String buildQueryString(HashMap hashMap) throws UnsupportedEncodingException {
        return encodeQuery(hashMap);
    }

}
