/*
 * Collects timestamps, coordinates and codes for a map startup sequence into one shared map, then
 * reports them once as the map_element_show_time event. Each setter writes its values only when
 * its guard key is still absent, so the first report of a milestone wins and later calls are
 * ignored. setAnnotationUpdate ends the sequence by calling fillDefaults, which puts -1 into ten
 * time keys that are still unset and sends the event if it has not been sent yet. After that,
 * setters for the filled keys change nothing until reset clears the map and the sent flag. Every
 * instance method is synchronized on the tracker, so each check-then-put step runs without
 * interleaving.
 */
package poi;

import app.poi.LogUtil2;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

// 记录地图各个关键时间节点，组装成attributes；
// annotation 更新后补齐缺省值，并只上报一次 map_element_show_time 事件。

public class MapPerformanceTracker {

    /**
     * Created lazily by getInstance; all callers that go through getInstance record into this one
     * map, so their milestones are reported together.
     */
    public static MapPerformanceTracker instance;

    // ================================= attributes 的Key =================================
    public static final String KEY_ANNOTATION_UPDATE_TIME = "annotation_update_time"; // poi图标更新完毕时间
    public static final String KEY_ANNOTATION_UPDATE_LNG = "annotation_update_lng";
    public static final String KEY_ANNOTATION_UPDATE_LAT = "annotation_update_lat";
    public static final String KEY_APP_LAUNCH_TIME = "app_launch_time"; // 起泡或APP启动
    public static final String KEY_APP_LAUNCH_TYPE = "app_launch_type";
    public static final String KEY_LOC_FIRST_CALLBACK_TIME = "loc_first_callback_time"; // 首次定位回调时间
    public static final String KEY_LOC_FIRST_ERR_CODE = "loc_first_err_code"; // 首次定位错误的错误码
    public static final String KEY_LOC_FIRST_ERR_TIME = "loc_first_err_time"; // 首次定位失败的时间
    public static final String KEY_LOC_FIRST_SHOW_LAT = "loc_first_show_lat";
    public static final String KEY_LOC_FIRST_SHOW_LNG = "loc_first_show_lng";
    public static final String KEY_LOC_FIRST_SHOW_TIME = "loc_first_show_time"; // 首次定位显示时间
    public static final String KEY_LOCATIONPOI_REQUEST_TIME = "locationpoi_request_time"; // 获取定位poi列表请求时间
    public static final String KEY_LOCATIONPOI_RESPONSE_CODE = "locationpoi_response_code"; // 获取定位poi列表响应状态码
    public static final String KEY_LOCATIONPOI_RESPONSE_TIME = "locationpoi_response_time"; // 获取定位poi列表响应时间
    public static final String KEY_LOC_START_TIME = "loc_start_time"; // 开始定位时间
    public static final String KEY_MAP_CREATE_TIME = "map_create_time"; // map创建
    public static final String KEY_MAP_INITIALIZE_TIME = "map_initialize_time"; // map地图业务初始化成功
    public static final String KEY_MAP_SHOW_TIME = "map_show_time"; // map显示
    public static final String KEY_PIN_REQUEST_LAT = "pin_request_lat";
    public static final String KEY_PIN_REQUEST_LNG = "pin_request_lng";
    public static final String KEY_PIN_REQUEST_TIME = "pin_request_time"; // 获取起点（Pin）请求时间
    public static final String KEY_PIN_RESPONSE_LAT = "pin_response_lat";
    public static final String KEY_PIN_RESPONSE_LNG = "pin_response_lng";
    public static final String KEY_PIN_RESPONSE_STATE = "pin_response_state";
    public static final String KEY_PIN_RESPONSE_TIME = "pin_response_time"; // 获取起点（Pin）响应时间
    public static final String KEY_PRODUCTID = "productid";
    public static final String KEY_COLD = "cold";
    public static final String KEY_HOT = "hot";
    /**
     * Written in pairs by setPinResult1, setPinResult2 and setPinResult3, each pair only once.
     */
    public static final String KEY_PIN_RESULT_LAT1 = "pin_result_lat1"; // 第一次请求的Path Lat
    public static final String KEY_PIN_RESULT_LAT2 = "pin_result_lat2"; // 第二次请求的Path Lat
    public static final String KEY_PIN_RESULT_LAT3 = "pin_result_lat3"; // 第三次请求的Path Lat
    public static final String KEY_PIN_RESULT_LNG1 = "pin_result_lng1"; // 第一次请求的Path Lng
    public static final String KEY_PIN_RESULT_LNG2 = "pin_result_lng2"; // 第二次请求的Path Lng
    public static final String KEY_PIN_RESULT_LNG3 = "pin_result_lng3"; // 第三次请求的Path Lng
    public static final String KEY_SPLASH_START_TIME = "splash_start_time";
    public static final String KEY_MAPVIEW_ADJUST_COUNT = "mapview_adjust_count"; // 地图View onDraw次数
    public static final String KEY_MAPVIEW_ADJUST_END_TIME = "mapview_adjust_end_time"; // 最后一次地图onDraw的时间
    public static final String KEY_BUBBLE_SHOW_TIME = "bubble_show_time"; // 底下弹出气泡开始显示
    public static final String KEY_BUBBLE_ETA_SHOW_TIME = "bubble_eta_show_time"; // 底下弹出气泡ETA开始显示
    public static final String KEY_BUBBLE_ETA_SHOW_CONTENT = "bubble_eta_show_content";
    public static final String KEY_INTERNAL_MAP_INITIALIZED_TIME = "internal_map_initialized_time";
    public static final String KEY_ADD_PRODUCTID_TIME = "add_productid_time";
    public static final String KEY_MAINACTIVITY_CREATE_TIME = "mainactivity_create_time";
    public static final String KEY_MAPFRAGMENT_CREATE_TIME = "mapfragment_create_time";

    public static final String KEY_MAP_VENDOR = "map_vendor";
    public static final String KEY_MAINACTIVITY_ONSTART_TIME = "mainactivity_onstart_time";

    /**
     * Set to true by fillDefaults after sending, which keeps the report to one per reset cycle.
     */
    public boolean eventSent = false;
    /**
     * Holds Long times, Double coordinates, Integer codes and the String launch type; a key is
     * absent until its setter runs, which is what every guard checks.
     */
    public Map<String, Object> attributes = new HashMap<String, Object>();

    /**
     * Static synchronized locks the class, so two first callers cannot create two trackers.
     */
    public static synchronized MapPerformanceTracker getInstance() {
        if (instance == null)
            instance = new MapPerformanceTracker();
        return instance;
    }

    /**
     * Logs every call but stores only the first time for a key: recording a key at 1000 and again
     * at 1500 logs both and keeps 1000. Because it checks containsKey, a key already set to -1 by
     * fillDefaults stays -1.
     */
    public synchronized void recordTime(String key) {
        long now = System.currentTimeMillis();
        LogUtil2.log("Track", "%s=%s", key, now);
        if (!attributes.containsKey(key)) {
            attributes.put(key, (Long) (now));
        }
    }

    public synchronized void ensureAttributes() {
        if (attributes == null) {

        }
    }

    /**
     * The latitude key is the guard, and both coordinates are written together; note the arguments
     * come as lng, lat.
     */
    public synchronized void setPinResult3(double lng, double lat) {
        if (attributes.get(KEY_PIN_RESULT_LAT3) == null) {
            attributes.put(KEY_PIN_RESULT_LAT3, lat);
            attributes.put(KEY_PIN_RESULT_LNG3, lng);
        }
    }

    /**
     * Only the first error code is kept, stamped with the clock at this call; if no error ever
     * arrives, fillDefaults gives the time key -1.
     */
    public synchronized void setLocFirstError(int errorCode) {
        if (attributes.get(KEY_LOC_FIRST_ERR_CODE) == null) {
            attributes.put(KEY_LOC_FIRST_ERR_CODE, errorCode);
            attributes.put(KEY_LOC_FIRST_ERR_TIME, System.currentTimeMillis());

        }
    }

    public synchronized void setPinResult2(double lng, double lat) {
        if (attributes.get(KEY_PIN_RESULT_LAT2) == null) {
            attributes.put(KEY_PIN_RESULT_LAT2, lat);
            attributes.put(KEY_PIN_RESULT_LNG2, lng);
        }
    }

    /**
     * The longitude key is the guard for all four values; the time is taken from the caller rather
     * than the clock.
     */
    public synchronized void setPinResponse(double lng, double lat, int state, long responseTime) {
        if (attributes.get(KEY_PIN_RESPONSE_LNG) == null) {
            attributes.put(KEY_PIN_RESPONSE_LNG, lng);
            attributes.put(KEY_PIN_RESPONSE_LAT, lat);
            attributes.put(KEY_PIN_RESPONSE_STATE, state);
            attributes.put(KEY_PIN_RESPONSE_TIME, responseTime);
        }
    }

    /**
     * The launch time is the moment of this call.
     */
    public synchronized void setAppLaunchType(String type) {
        if (attributes.get(KEY_APP_LAUNCH_TYPE) == null) {
            attributes.put(KEY_APP_LAUNCH_TYPE, type);
            attributes.put(KEY_APP_LAUNCH_TIME, System.currentTimeMillis());
        }
    }

    /**
     * The -1 written here is an Integer while recorded times are Long, so readers of the event
     * should compare values numerically. A -1 marks a milestone that was not reached before this
     * call.
     */
    public synchronized void fillDefaults() {

        // Filling a key also blocks its setter: setMapCreateTime after this finds a value and
        // leaves -1 in place.
        if (attributes.get(KEY_MAP_CREATE_TIME) == null) {
            attributes.put(KEY_MAP_CREATE_TIME, -1);
        }
        if (attributes.get(KEY_MAP_INITIALIZE_TIME) == null) {
            attributes.put(KEY_MAP_INITIALIZE_TIME, -1);
        }

        if (attributes.get(KEY_LOC_FIRST_SHOW_TIME) == null) {
            attributes.put(KEY_LOC_FIRST_SHOW_TIME, -1);
        }

        if (attributes.get(KEY_MAP_SHOW_TIME) == null) {
            attributes.put(KEY_MAP_SHOW_TIME, -1);
        }
        if (attributes.get(KEY_PIN_REQUEST_TIME) == null) {
            attributes.put(KEY_PIN_REQUEST_TIME, -1);
        }
        if (attributes.get(KEY_PIN_RESPONSE_TIME) == null) {
            attributes.put(KEY_PIN_RESPONSE_TIME, -1);
        }
        if (attributes.get(KEY_ANNOTATION_UPDATE_TIME) == null) {
            attributes.put(KEY_ANNOTATION_UPDATE_TIME, -1);
        }

        if (attributes.get(KEY_ADD_PRODUCTID_TIME) == null) {
            attributes.put(KEY_ADD_PRODUCTID_TIME, -1);
        }

        if (attributes.get(KEY_LOC_FIRST_ERR_TIME) == null) {
            attributes.put(KEY_LOC_FIRST_ERR_TIME, -1);
        }

        if (attributes.get(KEY_INTERNAL_MAP_INITIALIZED_TIME) == null) {
            attributes.put(KEY_INTERNAL_MAP_INITIALIZED_TIME, -1);
        }

        // The event goes out at most once per reset; milestones recorded after this point are
        // never sent, because eventSent stays true.
        if (!eventSent) {
            Event e = Omega.newEvent("map_element_show_time");
            e.putAllAttrs(attributes);
            e.putNetType();
            Omega.trackEvent(e);
            eventSent = true;
        }
    }

    /**
     * Stores the vendor number as given, once.
     */
    public synchronized void setMapVendor(int vendor) {

        if (attributes.get(KEY_MAP_VENDOR) == null) {
            attributes.put(KEY_MAP_VENDOR, vendor);
        }
    }

    /**
     * Has no effect once fillDefaults has put -1 here.
     */
    public synchronized void setMapShowTime() {
        if (attributes.get(KEY_MAP_SHOW_TIME) == null) {
            attributes.put(KEY_MAP_SHOW_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Has no effect once fillDefaults has put -1 here.
     */
    public synchronized void setMapInitializeTime() {
        if (attributes.get(KEY_MAP_INITIALIZE_TIME) == null) {
            attributes.put(KEY_MAP_INITIALIZE_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Calls fillDefaults even when the coordinates were already stored, so the first call both
     * records and sends; a repeated call finds the defaults present and eventSent true, and
     * changes nothing.
     */
    public synchronized void setAnnotationUpdate(double lng, double lat, long updateTime) {
        if (attributes.get(KEY_ANNOTATION_UPDATE_LNG) == null) {
            attributes.put(KEY_ANNOTATION_UPDATE_LNG, lng);
            attributes.put(KEY_ANNOTATION_UPDATE_LAT, lat);
            attributes.put(KEY_ANNOTATION_UPDATE_TIME, updateTime);
        }
        fillDefaults();
    }

    /**
     * The add time is the moment of this call; if this is never called before the report,
     * fillDefaults sets that time to -1 and the product id is left out.
     */
    public synchronized void setProductId(int productId) {
        if (attributes.get(KEY_PRODUCTID) == null) {
            attributes.put(KEY_PRODUCTID, productId);
            attributes.put(KEY_ADD_PRODUCTID_TIME, System.currentTimeMillis());
        }
    }

    public synchronized void setPinResult1(double lng, double lat) {
        if (attributes.get(KEY_PIN_RESULT_LAT1) == null) {
            attributes.put(KEY_PIN_RESULT_LAT1, lat);
            attributes.put(KEY_PIN_RESULT_LNG1, lng);
        }
    }

    /**
     * The longitude key is the guard; the show time is taken from the clock at this call.
     */
    public synchronized void setLocFirstShow(double lng, double lat) {
        if (attributes.get(KEY_LOC_FIRST_SHOW_LNG) == null) {
            attributes.put(KEY_LOC_FIRST_SHOW_LNG, lng);
            attributes.put(KEY_LOC_FIRST_SHOW_LAT, lat);
            attributes.put(KEY_LOC_FIRST_SHOW_TIME, System.currentTimeMillis());
        }
    }

    /**
     * The only way to report again: it clears every milestone and the flag, so the next sequence
     * starts empty while the same instance stays in use.
     */
    public synchronized void reset() {
        // clear attributes
        attributes.clear();
        // clear eventSent
        eventSent = false;
    }

    public synchronized void setMapCreateTime() {
        if (attributes.get(KEY_MAP_CREATE_TIME) == null) {
            attributes.put(KEY_MAP_CREATE_TIME, System.currentTimeMillis());
        }
    }

    /**
     * The third argument, though named responseTime, is stored as the pin request time, and
     * fillDefaults sets that key to -1 if this never runs.
     */
    public synchronized void setPinRequest(double lng, double lat, long responseTime) {
        if (attributes.get(KEY_PIN_REQUEST_LNG) == null) {
            attributes.put(KEY_PIN_REQUEST_LNG, lng);
            attributes.put(KEY_PIN_REQUEST_LAT, lat);
            attributes.put(KEY_PIN_REQUEST_TIME, responseTime);
        }
    }

    /**
     * These two keys are not in fillDefaults, so if this is never called before the report, the
     * event carries neither.
     */
    public synchronized void setLocationPoiResponse(int errno) {
        if (attributes.get(KEY_LOCATIONPOI_RESPONSE_CODE) == null) {
            attributes.put(KEY_LOCATIONPOI_RESPONSE_CODE, errno);
            attributes.put(KEY_LOCATIONPOI_RESPONSE_TIME, System.currentTimeMillis());
        }
    }
}
