package navi.car.host;

import navi.car.host.NaviEventListener;
import app.guidance.Route;
import app.guide.GuideInfo;
import app.navigation.GpsLocation;
import app.navigation.LocationSource;
import navi.NaviStatus;
import app.navigation.RouteCallback;

import androidx.annotation.NonNull;

import com.didi.hawiinav.core.engine.car.CarConfig;
import com.didi.hawiinav.core.engine.car.CarListener;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import java.util.List;

/**
 * Navigation engine contract for the car screen host: starting and stopping guidance, route
 * selection and updates, location input and guidance queries.
 */
public interface NaviEngine {

    /**
     * 启动导航
     */
    void startNavi();

    /**
     * 停止导航
     */
    void stopNavi();

    /**
     * 反复当前route
     */
    void reset();

    /**
     * SDK 行为开关
     *
     * @param configType 类型
     * @param value  结果
     */
    void setOption(int configType, Object value);

    /*
     * SDK 行为开关
     */
    void setCrossingEnlargePictureEnable(boolean bEnable);

    /**
     * 是否需要提高播放优先级
     * @param needIncrease true 提高， false不处理
     */
    void setNeedIncreasePlayPriority(boolean needIncrease);


    /**
     * 选择路线
     *
     * @param route    路线
     * @param forceSet true 强制选用传进来的route
     */
    boolean selectRoute(Route route, boolean forceSet, int lowSpeedRate);

    /**
     * 删除路线
     *
     * @param route Route
     */
    void removeRoute(Route route);

    /**
     * 更新路线
     *
     * @param route Route
     */
    void updateRoute(Route route);

    /**
     * 刷新路线
     *
     * @param route Route
     */
    void refreshRoute(Route route);

    /**
     * 当前是否在导航中
     */
    boolean isNaviStarted();

    /**
     * 状态
     *
     * @return 导航状态
     */
    NaviStatus getNaviStatus();

    /**
     * 获取maptype对应的所有icon
     *
     * @param maptype mappackpage资源类型
     * @return 图标参数列表
     */
    List<ReasonForUnreasonableRouteIconParam> getRouteIconParams(String maptype);

    /**
     * 返回当前路线
     *
     * @return Route对象引用
     */
    Route getCurrentRoute();

    /**
     * 返回当前路线在路线列表中的位置
     *
     * @param route Route对象
     * @return 路线位于route list 中的索引值
     */
    int getRouteIndex(Route route);

    /**
     * Sends a binary payload for the given action; seq lets the receiver match or order messages.
     */
    void sendBinary(String action, byte[] info, long seq);

    /**
     * car屏直连协议传递上下文信息
     */
    void setRouteContext(String routeContext);

    /**
     * 获取car屏直连协议传递上下文信息
     */
    String getNaviContext();


    /**
     * Sets how the route treats pass points; the mode values are defined by the implementation.
     */
    void setPassPointNavMode(int mode);


    /**
     * Switches guidance to another road type for the given road id.
     */
    void SwitchToRoadType(int type, int roadID);

    /**
     * 设置定位原始点来源
     */
    void setLocationSource(LocationSource locationSource);

    /**
     * Receives route results from the engine.
     */
    void setRouteCallback(RouteCallback routeCallback);

    /**
     * car屏协议发送定位点
     */
    void onLocationChanged(GpsLocation s, int type, String latLonInterval);

    /**
     * 注册导航事件监听
     */
    void setEventListener(@NonNull NaviEventListener eventListener);

    /**
     * 启用车机屏↔手机屏切换能力
     */
    void setFeatureEnable(boolean enable);

    /**
     * 查询路况信息
     * @param meter 查询当前位置后米数的路况
     */
    GuideInfo queryGuideInfo(long meter);

    /**
     * 返回最近经过的索引
     */
    int getRecentlyPassedIndex();

    /**
     * 注册选路回调监听
     */
    void setCarListener(CarListener carListener);

    /**
     * 注册车机屏相关配置信息
     */
    void setCarConfig(CarConfig carConfig);

    /**
     * Despite the parameter name, the lookup is by time.
     */
    int getIndexByTime(long meter);
}
