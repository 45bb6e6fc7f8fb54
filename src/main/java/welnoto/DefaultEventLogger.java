/*
 * EventLogger that turns each event into a LoggerParam and queues it on the shared LogUploader.
 * Every log method ends in one of the two logEventWithExtra overloads. These stamp the token,
 * business code, per-instance sequence id and session id through buildParam, then serialise detail
 * and extra to JSON, writing "{}" for either when it is null. init configures the shared uploader
 * with the endpoint, the Context from ContextHolder, the session id and the API key.
 */
package welnoto;

import com.didichuxing.dfbasesdk.logupload.LoggerParam;

import dz.JsonHelper;

import logupload.LogUploader;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DefaultEventLogger implements EventLogger{

    public String bizCode;
    public String userId;
    public String token;
    public final String endpoint;
    public final String apiKey;
    public String seqId;
    public String sessionId;


    public DefaultEventLogger(String bizCode, String token, String sessionId, String apiKey, String endpoint) {
        this.bizCode = bizCode;
        this.token = token;
        // Generated once per instance, so every event from one logger shares it, while a new
        // logger gets a new one.
        this.seqId = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.apiKey = apiKey;
        this.endpoint = endpoint;
    }

    @Override
    public void init() {
        LogUploader.getInstance().setEndpoint(endpoint);
        // Reads ContextHolder at call time, so it gets whatever ContextHolder.init last stored, or
        // null if that never ran.
        LogUploader.getInstance().init(ContextHolder.getContext(), sessionId, apiKey);
    }


    @Override
    public void logEventId(String eventId) {
        // body's static type is Map, so the Map overload is chosen, and the null detail becomes
        // "{}".
        logEvent(eventId, null);
    }

    @Override
    public void logEventWithExtra(String eventId, JSONObject detail, JSONObject extra) {
        LoggerParam param = buildParam(eventId);
        if(detail != null) {
            param.eventDetail = detail.toString();
        } else {
            param.eventDetail = "{}";
        }
        if(extra != null) {
            param.extra = extra.toString();
        } else {
            param.extra = "{}";
        }

        LogUploader.getInstance().addLog(param);
    }

    @Override
    public void logEvent(String eventId, Map<String, Object> body) {
        // Passing null extra makes the record's extra "{}".
        logEventWithExtra(eventId, body, null);
    }

    @Override
    public void logEventWithExtra(String eventId, Map<String, Object> detail, Map<String, Object> extra) {
        LoggerParam param = buildParam(eventId);
        if(detail != null) {
            param.eventDetail = JsonHelper.toJsonString(detail);
        } else {
            param.eventDetail = "{}";
        }
        if(extra != null) {
            param.extra = JsonHelper.toJsonString(extra);
        } else {
            param.extra = "{}";
        }

        LogUploader.getInstance().addLog(param);
    }

    /**
     * Builds a fresh param on each call and reads the fields then, so a later setSessionId applies
     * to the next event.
     */
    public final LoggerParam buildParam(String eventId) {
        LoggerParam param = new LoggerParam();
        param.token = token;
        param.bizCode = bizCode;
        param.seqId = seqId;
        // Channel is fixed at "1" for every record, whatever AppConfig.getChannel returns.
        param.channel = "1";
        param.eventId = eventId;
        param.sessionId = sessionId;
        return param;
    }


    @Override
    public void logEventWithCode(String eventId, int code) {
        // Example: logEventWithCode("e", 5) queues eventId "e" with detail as the JSON form of
        // {code=5} and extra "{}".
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        logEvent(eventId, body);

    }

    @Override
    public void flush() {
        LogUploader.getInstance().flush();
    }

    @Override
    public void setSessionId(String sessionId) {
        // Updates both this logger's field, which later buildParam calls read, and the shared
        // uploader's session.
        this.sessionId = sessionId;
        LogUploader.getInstance().setSessionId(sessionId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
