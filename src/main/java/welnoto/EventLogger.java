package welnoto;

import java.util.Map;

import org.json.JSONObject;

/**
 * Event logging contract; every map overload has a JSONObject counterpart with the same null
 * handling in DefaultEventLogger.
 */
public interface EventLogger {

    /**
     * Shared sentinel error code kept as a string.
     */
    String ERROR_CODE = "-911";


    void init();

    void setSessionId(String sessionId);

    void flush();

    void logEventId(String eventId);

    void logEventWithCode(String eventId, int code);

    /**
     * Log eventId 和 eventDetail
     * @param eventId eventId
     * @param body eventDetail数据
     */
    void logEvent(String eventId, Map<String, Object> body);


    /**
     * 可同时记录eventDetail 和 extra 信息
     * @param eventId
     * @param detail eventDetail
     * @param extra
     */
    void logEventWithExtra(String eventId, Map<String, Object> detail, Map<String, Object> extra);

    void logEventWithExtra(String eventId, JSONObject detail, JSONObject extra);

}
