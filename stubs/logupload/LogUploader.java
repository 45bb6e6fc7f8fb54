// Stand-in for the face-check base SDK's queued log uploader: keeps events until flush, then posts them as one JSON list to the endpoint.
package logupload;

import android.content.Context;

import com.didichuxing.dfbasesdk.logupload.LoggerParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogUploader {
    private static final LogUploader INSTANCE = new LogUploader();

    private final List<LoggerParam> queue = new ArrayList<>();
    private String endpoint;
    private String sessionId;
    private String apiKey;

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public synchronized void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public synchronized void init(Context context, String sessionId, String apiKey) {
        this.sessionId = sessionId;
        this.apiKey = apiKey;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized void addLog(LoggerParam param) {
        if (param != null) {
            queue.add(param);
        }
    }

    /** Sends what is queued; nothing is sent before an endpoint is set. */
    public void flush() {
        List<LoggerParam> logs;
        String url;
        Map<String, Object> header = new HashMap<>();
        synchronized (this) {
            if (endpoint == null || queue.isEmpty()) {
                return;
            }
            logs = new ArrayList<>(queue);
            queue.clear();
            url = endpoint;
            if (apiKey != null) {
                header.put("apiKey", apiKey);
            }
            if (sessionId != null) {
                header.put("sessionId", sessionId);
            }
        }
        new com.didichuxing.dfbasesdk.logupload2.LogUploader(url, header).upload(logs);
    }
}
