package ed;

import java.util.Map;

/**
 * 打点API接口
 */
public interface TrackerApi {

    /**
     * 获取Event打点构造类
     *
     * @param eventName event id
     * @return {@link EventBuilder}
     */
    EventBuilder newEvent(String eventName);

    /**
     * Sends one event right away; implementations may drop it when the name is empty or params is
     * null.
     */
    void trackEvent(String eventName, Map<String, Object> params);


    /**
     * 获取Fragment打点对象
     *
     * @param path path
     * @param se   se
     * @param pmn  pmn
     * @return {@link ShootFragment}
     */
    ShootFragment newShootFragment(String path, String se, String pmn);

}
