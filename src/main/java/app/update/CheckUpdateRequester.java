/*
 * Fetches update information with one blocking GET to UpgradeConfig.host, a fixed path and a query
 * built from params, then parses the body with UpdateResponseParser. doRequest does the network
 * work on the calling thread, so Android requires it to run off the main thread. It posts
 * MSG_RESPONSE, MSG_PARSE_ERROR or MSG_HTTP_ERROR to the handler, which turns them into onSuccess
 * or onFailed on the main thread. Nothing is retried.
 */
package app.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.didichuxing.upgrade.sdk.UpgradeConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import upgrade.response.UpdateResponse;
import upgrade.util.UpdateResponseParser;
import upgrade.util.UrlQueryBuilder;

/**
 * Description: 检查更新请求
 */
public class CheckUpdateRequester {

    public static final String TAG = "CheckUpdateRequester";

    public static final String UPDATE_PATH = "/muse/update/v2?";
    public static final int MSG_RESPONSE = 1;
    public static final int MSG_PARSE_ERROR = 2;
    public static final int MSG_HTTP_ERROR = 3;
    public static final String PARSE_ERROR_MSG = "数据解析失败";
    public static final String HTTP_ERROR_MSG = "请求失败，网络状态码为:";

    public static final int ERROR_CODE_PARSE = -1;
    public Callback callback;

    public HttpURLConnection connection;

    public Map<String, String> params;

    /**
     * 在主线程接回调结果
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With a null callback every result is dropped silently.
            if (callback == null || msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_RESPONSE:
                    UpdateResponse response = (UpdateResponse) msg.obj;
                    handleResponse(response);
                    break;

                // The exception path sends this message without obj; it is reported with code -1.
                case MSG_HTTP_ERROR:
                    if (msg.obj != null) {
                        int code = (int) msg.obj;
                        callback.onFailed(code, HTTP_ERROR_MSG + code);
                    } else {
                        callback.onFailed(ERROR_CODE_PARSE, HTTP_ERROR_MSG);
                    }
                    break;

                case MSG_PARSE_ERROR:
                    callback.onFailed(ERROR_CODE_PARSE, PARSE_ERROR_MSG);
                    break;

                default:
                    break;
            }
        }
    };

    public CheckUpdateRequester(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    /**
     * Only code 0 reaches onSuccess, with the server's forced flag; any other code goes to
     * onFailed together with the server's message.
     */
    public final void handleResponse(UpdateResponse response) {
        if (response.code != 0) {
            // 数据错误,抛出错误信息
            callback.onFailed(response.code, response.message);
        } else {
            //分析更新结果
            callback.onSuccess(response.forced, response);
        }
    }

    /**
     * Throws RuntimeException before any network work when the host is null or empty. Every later
     * failure is reported through the handler instead of being thrown.
     */
    public void doRequest() {
        String queryUrl;
        if (TextUtils.isEmpty(UpgradeConfig.host)) {
            throw new RuntimeException("UpgradeConfig.host can not be null!");
        }
        queryUrl = UpgradeConfig.host + UPDATE_PATH;

        StringBuilder requestUrl = new StringBuilder(queryUrl);
        if (params != null) {
            // UPDATE_PATH already ends with '?', so the built query is appended directly; with
            // null params the URL ends in '?'.
            requestUrl.append(UrlQueryBuilder.build(params));
        }
        String url = requestUrl.toString();
        try {
            URL mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setRequestMethod("GET");
            // Only the connect timeout is set here; reading the response uses the connection's
            // default read timeout.
            connection.setConnectTimeout(15000);
            connection.connect();

            int responseCode = connection.getResponseCode();
            // 取得返回的数据
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                // The body is decoded only after all chunks are collected, so a multi-byte UTF-8
                // character split across two 1024-byte reads still decodes correctly.
                String result = bos.toString("utf-8");
                is.close();
                bos.close();
                UpdateResponse parseResult = UpdateResponseParser.parse(result);
                if (parseResult == null) {
                    handler.sendEmptyMessage(MSG_PARSE_ERROR);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = parseResult;
                    msg.what = MSG_RESPONSE;
                    handler.sendMessage(msg);
                }
            } else {
                Message msg = Message.obtain();
                msg.obj = responseCode;
                msg.what = MSG_HTTP_ERROR;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any exception, from the URL, the I/O or the parser, posts MSG_HTTP_ERROR without
            // obj.
            handler.sendEmptyMessage(MSG_HTTP_ERROR);
            e.printStackTrace();
        } finally {
            // The connection field is also set by earlier calls, so this disconnects whatever
            // connection was opened last.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface Callback {
        void onSuccess(boolean isForce, UpdateResponse response);

        void onFailed(int failedCode, String failedMsg);
    }
}
