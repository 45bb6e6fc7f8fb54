/*
 * Drives the map for an order-playback page. On start it takes the order; when the map is ready it
 * draws the start, end, car and pass-way markers, fits the camera, builds a NavigationAdapter and
 * starts navigation. The route-point queries the base class makes are answered from the order's
 * own points, and route requests are built straight from the order's waypoints. Padding changes
 * arrive as IntTripleHolder events on the main thread and trigger a new camera fit. EventBus
 * registration in onStart4 is undone in onStop, so the two must be called in pairs.
 */
package app.navigation.playorder;

import app.map.bubble.MarkerLayer;
import app.map.marker.MarkerData;
import app.nav.common.AppLogger;
import app.nav.common.NavUtils;
import app.nav.config.NaviConfig;
import app.navigation.RouteInfo;
import app.navigation.base.BaseBusinessPresenter;
import app.navigation.base.NavContract;
import app.navi.core.RouteParams;
import car.holder.IntTripleHolder;

import android.graphics.Color;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.BaseMarker;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.hundredfortysixfsebrivbc_2;
import com.didichuxing.map.maprouter.sdk.base.hundredfortysixoawhoap_2;
import com.didichuxing.map.maprouter.sdk.base.hundredfortysixxjszjwu_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayOrderBusinessPresenter extends BaseBusinessPresenter implements PlayOrderContract.BusinessPresenter {
    public static final String TAG = "PlayOrderBusinessPresenter";
    public MarkerLayer markerLayer;// 主要需要这个里面点的
    /**
     * Set in onStart4; the point builders below read it, so they need onStart4 to have run first.
     */
    public hundredfortysixfsebrivbc_2 order;
    /**
     * Markers added by addRouteMarkers for the stop point and the order's waypoints;
     * fitCameraToRoute includes them in the camera fit.
     */
    public List<BaseMarker> passWayMarkers;
    public NavigatorViewImpl navigatorView;
    /**
     * Horizontal padding passed unchanged to the camera fit; set by the constructor and replaced
     * by padding events.
     */
    public int leftPadding, rightPadding;
    /**
     * Computed once from 10f through NavUtils.dip2px and added only to the top and bottom padding
     * when the camera is fitted.
     */
    public final int edgePadding;


    public PlayOrderBusinessPresenter(NavContract.MapView mapView, String bizLine, int pageType,
                                      int bottom, int left, int right) {
        super(mapView, bizLine, pageType);
        // bottomPadding is an inherited field, while left and right are kept in this class.
        bottomPadding = bottom;
        leftPadding = left;
        rightPadding = right;
        edgePadding = NavUtils.dip2px(appContext, 10f);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo(TAG, "onStop()");
        // This pairs with the register call in onStart4. greenrobot EventBus throws if an object
        // is registered twice, so each start needs a stop before the next one.
        EventBus.getDefault().unregister(this);
    }


    //绘制routeMarkers和起点、终点
    @Override
    public void addRouteMarkers(LatLng endPoint) {
        // Without a map view nothing is drawn and markerLayer stays null, so a later call can
        // still create it.
        if(mapHost.getMapView() == null) {
            return;
        }

        // The start/end layer is built only once, so on later calls the endPoint argument is not
        // applied to it; those calls only redraw the route markers.
        if (markerLayer == null) {
            markerLayer = new MarkerLayer(mapHost.getMapView());
            //起点、终点
            app.map.bubble.StartEndMarkerInfo startEndMarkerInfo = new app.map.bubble.StartEndMarkerInfo(
                    getStartLatLng(),
                    R.drawable.maprouter_reservation_order_start_marker_icon, endPoint,
                    R.drawable.maprouter_reservation_order_end_marker_icon);
            markerLayer.setStartEndMarkers(startEndMarkerInfo);
        }

        //司机位置、途经点
        if (routeMarkers != null) {
            // The car marker uses the last known location; when there is none, the car marker is
            // skipped.
            DIDILocation locDidi = DIDILocationManager.getInstance(context).getLastKnownLocation();

            if (locDidi != null) {
                LatLng carPosition = new LatLng(locDidi.getLatitude(), locDidi.getLongitude());
                //添加司机位置图标
                routeMarkers.showCarMarker(carPosition, locDidi.hundredfortysixwklkm(), 95);
            }
            routeMarkers.showRouteMarkers(buildWayPointInfos(), R.drawable.map_router_reservation_order_passway_marker);

            // A new list is made on each call, so fitCameraToRoute sees only the markers added by
            // the latest call.
            passWayMarkers = new ArrayList<>();

            // The stop marker comes from hundredfortysixivpnrzlze(); the waypoint markers of
            // minovik() are added after it.
            if (order.hundredfortysixivpnrzlze() != null && order.hundredfortysixivpnrzlze().hundredfortysixvfqscxo != null) {
                LatLng point = new LatLng(order.hundredfortysixivpnrzlze().hundredfortysixvfqscxo.latitude, order.hundredfortysixivpnrzlze().hundredfortysixvfqscxo.longitude);
                BaseMarker stopMarker = routeMarkers.addMarker(
                        R.drawable.maprouter_reservation_order_dropby_marker_icon, point, 0, 1.0f, 1.0f, 90);
                passWayMarkers.add(stopMarker);
            }
            if (order.minovik() != null) {
                for (hundredfortysixoawhoap_2 waypointMarker : order.minovik()) {
                    if (waypointMarker.hundredfortysixshtdnzvw != null) {
                        LatLng point = new LatLng(waypointMarker.hundredfortysixshtdnzvw.latitude, waypointMarker.hundredfortysixshtdnzvw.longitude);
                        BaseMarker passWayMarker = routeMarkers.addMarker(
                                R.drawable.map_router_reservation_order_passway_marker, point, 0, 1.0f, 1.0f, 90);
                        passWayMarkers.add(passWayMarker);
                    }
                }
            }
        }
    }

    // 途经点 Marker 信息
    private List<MarkerData> buildWayPointInfos() {
        // Returns null when there is no order or its hundredfortysixvfqscxo() list is null or
        // empty. Otherwise it makes one MarkerData per waypoint at z-index 99, labelled with the
        // point's zenmetec.
        if (order != null) {
            List<hundredfortysixoawhoap_2> wayPoints = order.hundredfortysixvfqscxo();
            if (wayPoints != null && wayPoints.size() > 0) {
                List<MarkerData> wayPointInfos = new ArrayList<MarkerData>();
                for (hundredfortysixoawhoap_2 markerPoint : wayPoints) {
                    MarkerData wayPointInfo = new MarkerData();
                    wayPointInfo.position = convertLatLng(markerPoint.hundredfortysixshtdnzvw);
                    wayPointInfo.zIndex = 99;
                    wayPointInfo.label = markerPoint.zenmetec;
                    wayPointInfos.add(wayPointInfo);
                }
                return wayPointInfos;
            }
        }

        return null;
    }

    /**
     * Null without an order; addRouteMarkers and fitCameraToRoute pass this value on as it is.
     */
    private LatLng getStartLatLng() {
        if (order != null) {
            return toLatLng(order.getStartPoint());
        }
        return null;
    }


    @Override
    public LatLng getEndLatLng() {
        // A point is rejected only when both coordinates are exactly 0. For example, (0, 116.3) is
        // returned, while (0, 0) gives null, as does a missing point.
        com.didichuxing.map.maprouter.sdk.base.hundredfortysixrpamunbmq_2 endPoint = order.getEndPoint();
        if (endPoint != null && endPoint.hundredfortysixvfqscxo != null) {
            //防止无目的地时或者无效点的情况
            if (endPoint.hundredfortysixvfqscxo.latitude!=0||endPoint.hundredfortysixvfqscxo.longitude!=0) {
                return toLatLng(order.getEndPoint());
            }
        }
        return null;
    }

    @Override
    public NaviPoi getEndNaviPoi() {
        // Same validity rule as getEndLatLng, but the result is converted with toNaviPoi.
        com.didichuxing.map.maprouter.sdk.base.hundredfortysixrpamunbmq_2 endPoint = order.getEndPoint();
        if (endPoint != null && endPoint.hundredfortysixvfqscxo != null) {
            //防止无目的地时或者无效点的情况
            if (endPoint.hundredfortysixvfqscxo.latitude!=0||endPoint.hundredfortysixvfqscxo.longitude!=0) {
                return toNaviPoi(order.getEndPoint());
            }
        }
        return null;
    }

    @Override
    public void updatePassWayMarkers(RouteInfo routeInfo) {
        // Unlike addRouteMarkers, these pass-way markers come from the computed route's waypoints.
        // A null route or a null list leaves the markers as they were.
        if (routeInfo != null && routeInfo.getWayPoints() != null) {
            routeMarkers.showRouteMarkers(buildPassWayInfos(routeInfo.getWayPoints()), R.drawable.map_router_reservation_order_passway_marker);
        }
    }

    // 途径点
    public final List<MarkerData> buildPassWayInfos(List<NavigationNodeDescriptor> wayPoints) {
        // Null on a null or empty list; each node becomes a MarkerData at z-index 99, matching
        // buildWayPointInfos.
        if (wayPoints != null && wayPoints.size() > 0) {
            List<MarkerData> wayPointInfos = new ArrayList<MarkerData>();
            for (NavigationNodeDescriptor markerPoint : wayPoints) {
                MarkerData wayPointInfo = new MarkerData();
                wayPointInfo.position = markerPoint.a;
                wayPointInfo.zIndex = 99;
                wayPointInfo.label = markerPoint.c;
                wayPointInfos.add(wayPointInfo);
            }

            return wayPointInfos;
        }

        return null;
    }

    @Override
    public void onMapReady(DidiMap didiMap) {
        //关闭路况
        didiMap.setTrafficEnabled(false);

        //fitCameraToRoute 包含RouteMark的有效性判断
        addRouteMarkers(getEndLatLng());
        // The steps run in this order: traffic off, markers, camera fit, then the adapter and
        // navigation. The fit can only cover markers that were added just before it.
        fitCameraToRoute();

        // Config for a drawn route with traffic, cameras, dynamic routes and degrade mode all off;
        // prefix, suffix and extra params are empty strings.
        NaviConfig config = new NaviConfig.Builder()
                .setShowTraffic(false)
                .setBizLineId(getBizLineId()) //业务线id
                .setPageType(pageType)    //页面类型
                .setBizLineTag(bizLineTag)    //业务线标识
                .setPrefix("") //前缀
                .setSuffix("")  //后缀
                .setExtraParams("")    //封装参数
                .setNavSource(NavSource.DRAW.getValue())
                .setSourcePageType(RouteParams.getInstance().getPageType())
                .setDrawRoute(true)
                .setShowCameras(false)
                .setDegradeMode(false) //是否为降级模式
                .setShowDynamicRoute(false)
                .build();
        navigationAdapter = new NavigationAdapter(context, didiMap, config);
        // getNavigatorView must come after the adapter assignment above, because it caches the
        // first NavigatorViewImpl, and that view keeps the adapter it was built with.
        activeNavigatorView = getNavigatorView();
        initNavigation();
    }

    @Override
    public NavContract.NavigatorView getNavigatorView() {
        // Created lazily and then reused, even if navigationAdapter is replaced later.
        if (navigatorView == null) {
            navigatorView = new NavigatorViewImpl(navigationAdapter);
        }
        return navigatorView;
    }

    @Override
    public LatLng getDriverStartPoint() {
        // The start comes from the order, not from the driver's live location.
        return getStartLatLng();
    }

    @Override
    public NaviPoi getStartNaviPoi() {
        // Only point is filled, and it is null when there is no order.
        NaviPoi startNaviPoi = new NaviPoi();
        startNaviPoi.point = getDriverStartPoint();
        return startNaviPoi;
    }


    @Override
    public void onStart4(hundredfortysixxjszjwu_2 data) {
        // order is set before super.onStart4, so anything in this class that the call reaches
        // already sees the new order.
        order = (hundredfortysixfsebrivbc_2) data;

        super.onStart4(data);
        AppLogger.logInfo(TAG, "onStart()");
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so the padding fields and the camera are changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderMapBottomMarginChangedEvent(IntTripleHolder paddingHolder) {
        // The holder's values are read as bottom, left and right, in that order; a null event is
        // ignored and no refit happens.
        if (paddingHolder != null) {
            bottomPadding = paddingHolder.getFirst();
            leftPadding = paddingHolder.getSecond();
            rightPadding = paddingHolder.getThird();
            fitCameraToRoute();
        }
    }

    @Override
    public void styleRoutePolyline(RouteInfo routeInfo,PolylineOptions polylineOptions) {
        super.styleRoutePolyline(routeInfo, polylineOptions);

        // These are applied after the base styling, so this width, z-index and color override
        // whatever the base class set.
        polylineOptions.width(6.0f);
        polylineOptions.zIndex(5);
        polylineOptions.color(Color.parseColor("#FF7F00FF"));
    }

    @Override
    public void onBusinessTipChanged(boolean showBussinessTip) {
        //订单播放页无此逻辑
    }

    @Override
    public void onNaviStateChanged(int state) {
        //订单播放页无此逻辑
    }

    @Override
    public void onNaviModeChanged(int mode) {
        //订单播放页无此逻辑
    }

    //由订单途经点直接构建算路所需的路由点
    @Override
    public List<DriverRouteParamReq.RouteParamPoint> buildRouteParamPoints() {
        // Makes one RouteParamPoint per order waypoint, copying the position and three more fields
        // one to one. Like buildWayPointInfos, it returns null when there is no order or no
        // waypoints.
        if (order != null) {
            List<hundredfortysixoawhoap_2> wayPoints = order.hundredfortysixvfqscxo();
            if (wayPoints != null && wayPoints.size() > 0) {
                List<DriverRouteParamReq.RouteParamPoint> routeParamPoints = new ArrayList<>();
                for (hundredfortysixoawhoap_2 wayPoint : wayPoints) {
                    DriverRouteParamReq.RouteParamPoint child = new DriverRouteParamReq.RouteParamPoint();
                    child.position = convertLatLng(wayPoint.hundredfortysixshtdnzvw);
                    child.hundredfortysixcbqpdmuw = wayPoint.hundredfortysixebeuzzxc;
                    child.zenmetec = wayPoint.hundredfortysixvfqscxo;
                    child.hundredfortysixvetqbii = wayPoint.hundredfortysixrvseh;
                    routeParamPoints.add(child);
                }
                return routeParamPoints;
            }
        }
        return null;
    }

    @Override
    public void fitCameraToRoute() {
        // Without a map there is nothing to fit, so a padding event that arrives before the map is
        // ready changes only the stored padding.
        if (didiMap == null) {
            return;
        }
        // Markers whose bounds the fit must cover; null getters are skipped, and each bubble
        // contributes its inner marker.
        List<BaseMarker> mapMarkerPoints = new ArrayList<>();

        if (routeMarkers != null) {
            if (routeMarkers.getCarMarker() != null) {
                mapMarkerPoints.add(routeMarkers.getCarMarker());
            }
            if (routeMarkers.getStartMarker() != null) {
                mapMarkerPoints.add(routeMarkers.getStartMarker());
            }
            if (routeMarkers.getEndMarker() != null) {
                mapMarkerPoints.add(routeMarkers.getEndMarker());
            }

            if (passWayMarkers != null) {
                mapMarkerPoints.addAll(passWayMarkers);
            }
        }

        if (markerLayer != null) {
            if (markerLayer.getStartMarker() != null) {
                mapMarkerPoints.add(markerLayer.getStartMarker());
            }
            if (markerLayer.getStartBubble() != null) {
                mapMarkerPoints.add(markerLayer.getStartBubble().getMarker());
            }
            if (markerLayer.getEndMarker() != null) {
                mapMarkerPoints.add(markerLayer.getEndMarker());
            }
            if (markerLayer.getEndBubble() != null) {
                mapMarkerPoints.add(markerLayer.getEndBubble().getMarker());
            }
        }

        List<LatLng> needIncludedPoints = new ArrayList<>();
        // With pass points, the fit covers them plus the start and the driver position, but not
        // the end or the order's waypoints. Without them it covers the start, the end and the
        // waypoints.
        if (passPoints != null && passPoints.size() > 0) {
            needIncludedPoints.addAll(passPoints);

            //当有passPoints时，已经规避经过点，不再关注经过点及终点
            needIncludedPoints.add(getStartLatLng());//对于播放订单，总是需要以起点为轴心
            //还需要加上最近司机坐标
            if (driverLocation == null) {
                // A location found here is kept in driverLocation; later fits reuse it and only
                // ask again while it is still null.
                driverLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
            }
            if (driverLocation != null) {
                needIncludedPoints.add(new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()));
            }
        } else {
            //对于播放订单需要将起点 - 途经点（如果有） - 终点都包含到fit范围
            needIncludedPoints.add(getDriverStartPoint());//对于播放订单，总是需要以起点为轴心
            needIncludedPoints.add(getEndLatLng());
            List<LatLng> tempWayLatLngs = buildWayPointLatLngs();
            if (tempWayLatLngs != null) {
                needIncludedPoints.addAll(tempWayLatLngs);
            }
        }

        // Left and right padding are used as given, while top and bottom get edgePadding added;
        // for example, with edgePadding at 30px, a bottomPadding of 300 becomes 330.
        CameraPosition cameraposition = didiMap.calculateZoomToSpanLevel(
                mapMarkerPoints, needIncludedPoints,
                leftPadding, rightPadding,
                topPadding + edgePadding, bottomPadding + edgePadding);

        // A null result leaves the camera where it is.
        if (cameraposition != null) {
            didiMap.animateCamera(com.didi.map.outer.map.hundredfortysixebeuzzxc_2.hundredfortysixvfqscxo(cameraposition));
        }
    }

    private List<LatLng> buildWayPointLatLngs() {
        // Uses the same waypoint source as buildWayPointInfos, converted to the outer LatLng type
        // for the fit; it returns null when there is no order or no waypoints.
        if (order != null) {
            List<hundredfortysixoawhoap_2> wayPoints = order.hundredfortysixvfqscxo();
            if (wayPoints != null && wayPoints.size() > 0) {
                List<LatLng> wayPointLatLngs = new ArrayList<>();
                for (hundredfortysixoawhoap_2 markerPoint : wayPoints) {
                    com.didi.common.map.model.LatLng latlng = markerPoint.hundredfortysixshtdnzvw;
                    wayPointLatLngs.add(new LatLng(latlng.latitude, latlng.longitude));
                }
                return wayPointLatLngs;
            }
        }

        return null;
    }
}
