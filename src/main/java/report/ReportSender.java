/*
 * Builds the URL from the rpc.base.url system property on each call, posts the report's JSON with
 * one shared OkHttp client, and logs any refusal or failure instead of throwing.
 */
package report;

import android.util.Log;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a report as JSON to the report server, {@code <rpc.base.url>/custom_exception}; a report
 * that can't be sent is logged and dropped.
 */
public final class ReportSender {
    public static final String PATH = "/custom_exception";
    private static final String TAG = "ReportSender";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ReportSender() {
    }

    public static void send(Report report) {
        String base = System.getProperty("rpc.base.url", "http://127.0.0.1");
        // One trailing slash is trimmed so the path isn't doubled, e.g. a base ending in "/api/"
        // gives "/api/custom_exception".
        String url = (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + PATH;
        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(JSON, report.toJson().toString())).build();
            // execute() blocks until the answer arrives, so send has to run off Android's main
            // thread; try-with-resources closes the response.
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.w(TAG, "report " + report.key + " refused: HTTP " + response.code());
                }
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Log.w(TAG, "report " + report.key + " not sent: " + e);
        }
    }
}
