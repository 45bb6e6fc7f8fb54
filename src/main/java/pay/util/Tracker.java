package pay.util;

import java.util.Map;

/**
 * 埋点接口
 */
public interface Tracker {

    /**
     * 事件上报
     */
    void trackEvent(String page, String eventId, String subEventId, Map<String, Object> params);

    /**
     * 页面上报
     */
    void trackPage(String page, Map<String, Object> params);

}
