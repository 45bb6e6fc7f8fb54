/*
 * Generic map layer contract: an implementation shows, hides and destroys itself, reports a status
 * and a string id, and receives data of type T through canAttach and attach. Statuses are the
 * three int constants and ids the eight string constants; IntDef and StringDef have source
 * retention, so they only drive lint checks on annotated uses and do nothing at run time.
 */
package app.map.bubble;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地图图层
 * 定义公有属性，和必备方法
 */
public interface MapLayer<T> {
    /**
     * 图层展示状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_HIDDEN, STATUS_SHOWN, STATUS_PENDING})
    @interface StatusType {
    }

    @StatusType
    int STATUS_HIDDEN = 0;
    int STATUS_SHOWN = 1;
    int STATUS_PENDING = 2;

    /**
     * 图层类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            // A new layer id needs both a constant below and an entry in this list for the
            // StringDef check to accept it.
            START_END_MARKER_ID,
            START_END_MARKER_BUBBLE_ID,
            DEPARTURE_ID,
            CAR_MULTI_ROUTE_ID,
            SLIDING_ID,
            CAR_ROUTE_ID,
            LOCATION_ID,
            WALK_ROUTE_ID
    })
    @interface LayerType {
    }

    //始终点底标图层
    @LayerType
    String START_END_MARKER_ID = "START_END_MARKER_ID";
    //始终点气泡图层
    @LayerType
    String START_END_MARKER_BUBBLE_ID = "START_END_MARKER_BUBBLE_ID";
    //出发点Marker
    @LayerType
    String DEPARTURE_ID = "DEPARTURE_ID";
    //滑动打标图层
    @LayerType
    String SLIDING_ID = "SLIDING_ID";
    //我的定位图层
    @LayerType
    String LOCATION_ID = "LOCATION_ID";
    //车线路线图层
    @LayerType
    String CAR_ROUTE_ID = "CAR_ROUTE_ID";
    //步行路线图层
    @LayerType
    String WALK_ROUTE_ID = "WALK_ROUTE_ID";
    //多路线图层
    @LayerType
    String CAR_MULTI_ROUTE_ID = "CAR_MULTI_ROUTE_ID";

    //显示图层
    void show();

    //隐藏图层
    void hide();

    //销毁图层
    void destroy();

    // 对应的气泡是否已经存在
    boolean canAttach(T t);

    // 从 data 中解析出上下文数据
    void attach(T data);

    //图层状态
    @StatusType
    int getStatus();

    @LayerType
    String getId();

}
