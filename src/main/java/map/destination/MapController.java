package map.destination;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.common.base.DestinationPinListener;
import com.didi.sdk.map.common.base.MapOverlay;
import com.didi.sdk.map.common.base.bubble.Bubble;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import mapelement.AppInfo;

/**
 * Drives map display for destination selection: lifecycle, overlays, markers, poi bubbles and
 * route drawing.
 */
public interface MapController {

    /**
     * 开始
     */
    void start();

    /**
     * 停止
     */
    void stop();

    /**
     * 设置样式地图
     */
    void setStyle(String url);

    void addOverlay(MapOverlay overlay);

    void removeOverlay(MapOverlay overlay);

    /**
     * 显示对应点的气泡
     *
     * @param point 要显示气泡点所在的位置
     * @param msg   气泡上的文字
     * @param zp    可视区域的点
     * @param rank  指定气泡显示的层级
     */
    void showLocationMarker(LatLng point, String msg, ZoomParams zp, boolean x, boolean y, Float rank);

    /**
     * 设置中心大头针是否可见
     */
    void setPinVisible(boolean visible);

    /**
     * 显示Poi气泡
     *
     * @param poi   要显示Poi
     * @param title 气泡显示文字
     */
    void showPoi(RpcPoi poi, String title);

    /**
     * 清除该POI的气泡
     *
     * @param poi 要删除的Poi
     */
    void removePoi(RpcPoi poi);

    /**
     * 地图是否加载完成
     */
    boolean isReady();

    /**
     * 清除所有标记和气泡
     */
    void clearMarkers();

    /**
     * 地图是否移动中，true移动，否则false
     */
    boolean isMapMoving();

    /**
     * 返回对应tag的气泡
     */
    <T extends Bubble> T findBubble(Class<T> cls, String tag);

    /**
     * 包含这个点
     */
    boolean containsLatLng(LatLng location);

    /**
     * 绘制线路
     *
     * @param zp        可视区域的点
     * @param source    起点
     */
    void drawRoute(ZoomParams zp, LatLng source, List<AppInfo> infosList);

    void addListener(DestinationPinListener listener);

    void removeListener(DestinationPinListener listener);

    /**
     * 设置从推荐或搜索列表选中的Poi
     */
    void setSugRecPoi(RpcPoi poi);

    /**
     * 设置吸附的地址及其来源
     */
    void setAbsorbAddress(RpcPoi poi, String source);

    /**
     * 设置移动大头针的操作
     */
    void setPinOperation(String operation);

    /**
     * 把大头针移到该点并检索地址；delayCheck 为 true 时稍后检索
     */
    void setDestinationLocation(LatLng location, String source, ZoomParams userView, boolean isInterrupt,
                                boolean delayCheck, Float zoom);

    /**
     * 引导态最佳视野
     */
    void guideBestView(ZoomParams padding, LatLng center, List<AppInfo> elements);

    /**
     * 大头针是否正被拖动
     */
    boolean isPinOperating();

    /**
     * 该点是否在可选范围内
     */
    boolean isLocationInside(LatLng latLng);
}
