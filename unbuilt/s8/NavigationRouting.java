/*
 * Declares the route operations that navigation code calls: remaining time and distance, way
 * points, matched route info, several ways to calculate or recalculate a route, and traffic push
 * data. Route results come back through a RouteCallback argument rather than a return value. It
 * extends the NavigationCallbacks contract, so implementations also receive those navigation
 * callbacks.
 */
package s8;

import app.navigation.TrafficListener;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.RouteRequester;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

import matching.MatchedRouteInfo;

/**
 * 用于导航的路线相关操作
 */
public interface NavigationRouting extends DiDiNavigationContract.NavigationCallbacks {

    /**
     * NavigationRoutingImpl passes walkControlType straight through to its adapter and returns 0
     * when it has no adapter.
     */
    int getRemainingTime(int walkControlType);

    int getRemainingDistance(int walkControlType);

    List<LatLng> getWayPoints();


    void syncPassengerRoute(RouteRequester.RouteCallback callback);


    void calcPassengerRoute(@NonNull NaviPoi startPoi, @NonNull NaviPoi endPoi, RouteRequester.RouteCallback callback);

    /**
     * 通过起终点Poi_id算路
     */
    void calcRouteByIds(long fromPoiId, long toPoiId, String cityId, RouteRequester.RouteCallback callback);

    /**
     * The passenger variant takes the search scene from the caller, while the driver variant below
     * always uses a fixed scene.
     */
    void changePassengerDestination(@NonNull NaviPoi startPoi, @NonNull NaviPoi endPoi,
                                    List<DriverRouteParamReq.WayPoint> wayPoisNEW,
                                    NavigationAdapter.SearchNavigationRouteScene scene,
                                    RouteRequester.RouteCallback callback);

    void changeDriverDestination(@NonNull NaviPoi startPoi, @NonNull NaviPoi endPoi,
                                 List<DriverRouteParamReq.WayPoint> wayPoisNEW,
                                 RouteRequester.RouteCallback callback);

    /**
     * @return 当前匹配的路线信息
     */
    MatchedRouteInfo getMatchedRouteInfo();

    void setTrafficDataForPush(byte[] data);

    void setTrafficForPushListener(TrafficListener listener);
}
