/*
 * Times one route request sent under a weak network, from trigger to reply. The index, both
 * timestamps, the elapsed time, the outcome and the error code go out as a single analytics event.
 */
package navi.event;

import c2.ConstantMarker;

import com.didi.hawaii.utils.HWSystem;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

/**
 * 记录弱网条件下偏航请求的回复状态
 */
public class RouteDrawReporter {
    @ConstantMarker(desc = "弱网条件下收到偏航请求回复")
    public static final String eventId = "pub_map_navi_yaw_drawroute_bt";

    public static final String TAG = "WayOutTrackerManager";
    // 索引
    public int index;
    /**
     * Each trigger overwrites this, so only the latest request is timed; if onReceive comes with
     * no prior trigger, it stays 0 and diffTime equals receiveTime.
     */
    public long triggerTime;
    public long receiveTime;
    public long diffTime;

    /**
     * 弱网条件下触发路线请求
     */
    public void trigger(int idx) {
        this.index = idx;
        this.triggerTime = HWSystem.currentTime();
    }

    /**
     * 收到偏航请求回复
     */
    public void onReceive(String routeId, boolean succeed, String errorCode) {
        receiveTime = HWSystem.currentTime();
        // Elapsed time in HWSystem.currentTime units; for example, a trigger at 1000 and a reply
        // at 1350 give 350.
        diffTime = receiveTime - triggerTime;
        report(routeId, succeed, errorCode);
    }

    /**
     * Sends whatever the fields hold; called directly, it repeats the times from the last trigger
     * and receive. result is 1 for success and 0 otherwise.
     */
    public final void report(String routeId, boolean succeed, String errorCode) {
        HashMap<String, Object> map = new HashMap<>();
        // 表示同一次路线请求
        map.put("idx", index);
        // 路线ID
        map.put("routid", routeId);
        // 弱网情况下请求发起时间
        map.put("trigger_time", triggerTime);
        // 收到偏航请求回复
        map.put("receive_time", receiveTime);
        // 耗时
        map.put("diff_time", diffTime);
        // 请求回复是否成功
        map.put("result", succeed ? 1 : 0);
        // 如果失败，errorCode是失败的错误码
        map.put("code", errorCode);
        Omega.trackEvent(eventId, map);
    }
}
