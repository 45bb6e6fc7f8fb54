/*
 * Runs a driver drop-off order on top of the base order presenter. onStart takes the DriverRoute,
 * derives the destination POI and route request, starts a ten-second reporting timer and loads
 * voice timing values. onNavReady then wires the navigation engine's TTS and pass-point callbacks.
 * Every prompt goes through playBroadcast, which drops speech until the opening broadcast was
 * fetched, the no-wait flag was set, or resumeTime ms have passed since startTime. Main-thread
 * event handlers change the destination, pick passenger routes, toggle the panel, feed the fee
 * bubble and open navigation, either in-app via finishNav or in an external app; onStop clears the
 * per-order state.
 */
package driver.sendoff;

import app.navigation.NavigationGlobal;
import app.navigation.RouteInfo;

import android.os.CountDownTimer;
import android.text.TextUtils;

import navmodel.MarkerCarrier;
import navmodel.MarkerData;
import navmodel.VoiceMessage;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.map.hawaii.RouteCallbacks;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapLocator;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.setting.sdk.NavPathSettings;
import com.didi.mapbizinterface.protobuf.AppPage;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.DriverNavConfig;
import com.didi.nav.sdk.driver.utils.DriverNavUtils;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.NavModelConverter;
import com.didi.nav.sdk.driver.utils.NavOmega;
import com.didi.nav.sdk.driver.utils.DriverPoiChecker;
import com.didi.nav.sdk.driver.utils.ThirdPartyNavUtils;
import com.didi.nav.sdk.driver.xorder.XOrderBusinessPresenter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapNaviDailyDataControl;
import com.didichuxing.map.maprouter.sdk.base.DriverRoute;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.RouteStop;

import autostart.AutoStartManager;

import voice.NavRequest;

import app.ui3.FeeLabelBubble;

import car.holder.CarrierHolder;
import car.holder.ClickableFlagHolder;
import car.holder.KeyedRecord;
import car.holder.ModelHolder;
import car.holder.NoOpHolder;
import event.OpenNavEvent;
import event.PassengerDestinationEvent;

import app.nav.api.FeeLabelData;

import page.PageManager;

import app.navi.core.RouteParams;

import java.util.ArrayList;
import java.util.List;

import app.nav.common.AppLogger;
import app.nav.common.ApolloControl;
import app.nav.common.NavUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import voice.VoiceBroadcaster;

/**
 * 司机送驾订单
 */
public class SendoffBusinessPresenter extends BaseOrderBusinessPresenter implements RouteCallbacks.RouteListener, IVehicleMove {

    public static final String TAG = "SendoffBusinessPresenter";
    /**
     * Assigned in onStart. Most callbacks check it for null, but getStartLatLng, checkEndPoi,
     * buildNavPoints and the end-point fallbacks dereference it directly, so onStart must run
     * before they are called.
     */
    public DriverRoute naviRoute = null;
    /**
     * Created by startTripTimer only when DriverNavUtils.isSendoffEnabled() is true; cancelled and
     * nulled in onStop, so it may stay null for a whole order.
     */
    public CountDownTimer tripTimer = null;
    /**
     * Destination override: when non-null it wins over the route end point in getEndNaviPoi,
     * getCarrier and getEndLatLng. It is replaced by the destination-change events and reset to
     * null in onStop.
     */
    public NaviPoi destinationPoi = null;
    /**
     * Fixed at construction; onNavReady reads the pass-point tip toggle only when this is true.
     */
    public boolean isXOrder = false;
    /**
     * Created in onMapMarkerReady only when the route model asks for a fee label; onStop clears
     * its bubble by bubbleId and drops it.
     */
    public FeeLabelBubble feeLabelManager;
    /**
     * Set together with creating feeLabelManager; onFeeLabelEvent updates the bubble only while
     * both are present.
     */
    public boolean feeLabelEnabled = false;
    /**
     * Loaded from DriverNavUtils in onStart alongside resumeTime and written to the start log.
     */
    public int waitTime;
    /**
     * Added to startTime as milliseconds in playBroadcast, so it sets how long after onStart
     * prompts keep being dropped.
     */
    public int resumeTime; // 恢复播报前需等待的时长
    public long startTime; // 页面开始时间
    /**
     * Set by getNavOpeningBroadcast even when no text comes back; once true, playBroadcast skips
     * the resume-time check.
     */
    public boolean broadcastFetched; // 是否已获取开场播报
    /**
     * Makes NavOmega.reportBroadcast fire only for the first non-null message given to
     * playBroadcast, whether or not that message is then spoken.
     */
    public boolean ttsPlayed; // 是否已上报首次tts播报
    /**
     * Set only by notifyNoNeedToWaitResume; onStop does not reset it.
     */
    public boolean noNeedWait; // 是否可以直接播报无需等待
    /**
     * Built lazily by getOrderPanel from the current map view and dropped in onStop, so the next
     * call builds a fresh one.
     */
    public OrderPanel orderPanel;
    /**
     * Read in onStart; while it is null or not allowed, isIncreasePlayPriority returns false.
     */
    public IToggle normalSendToggle;

    public SendoffBusinessPresenter(BaseOrderContract.OrderView orderView, String orderId, int carType) {
        super(orderView, orderId, carType);
        // The instanceof check is made on the view argument, so isXOrder is true only when the
        // caller passes an XOrderBusinessPresenter as the view.
        isXOrder = orderView instanceof XOrderBusinessPresenter;
    }

    @Override
    public boolean isAutoStartableFlag() {
        return true;
    }

    /**
     * 普通送驾订单是否提高播报优先级
     *
     * @return 是否提高优先级
     */
    @Override
    public boolean isIncreasePlayPriority() {
        // Three conditions must all hold: the toggle is allowed, its normal_send param is
        // non-zero, and the current page type appears in the comma-separated bizType string.
        // Example: bizType "3,7" with page type 7 splits into "3" and "7", the second entry
        // matches and the result is true; with page type 5 nothing matches and the result is
        // false.
        IToggle toggle = null;
        if (normalSendToggle != null && normalSendToggle.allow()) {
            toggle = normalSendToggle;
        }

        // 没有配置加播方案
        if (toggle == null || toggle.getConfig().getParam("normal_send", 0) == 0)
            return false;

        // 是否有对应的业务是打开的，不设置则不打开
        String pageType = String.valueOf(RouteParams.getInstance().getPageType());
        String executableBiz = toggle.getConfig().getString("bizType", "");
        if (TextUtils.isEmpty(executableBiz))
            return false;

        String[] array = executableBiz.split(",");
        if (array == null || array.length <= 0)
            return false;

        // Entries are compared exactly with the page type string and are not trimmed, so an entry
        // written as " 7" does not match page type 7.
        for (String t : array) {
            if (TextUtils.equals(pageType, t)) {
                AppLogger.logInfo(TAG, "needIncreasePlayPriority hint Biz=" + t);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isTtsToastSupported() {
        return true;
    }

    @Override
    public void notifyOffRouteSuccess() {
        super.notifyOffRouteSuccess();
        // After an off-route reroute succeeds, the destination marker is redrawn at the last point
        // of the new polyline. With a null or empty point list nothing is drawn and only the
        // failure is logged.
        if (routePoints != null && routePoints.size() > 0) {
            LatLng lastPoint = routePoints.get(Math.max(routePoints.size() - 1, 0));
            AppLogger.logInfo(TAG, "notifyOffRouteSuccess, ok, latLng:" + lastPoint);
            markerManager.showDestinationMarker(lastPoint, 98);
        } else {
            AppLogger.logInfo(TAG, "notifyOffRouteSuccess, fail, routePoints:" + routePoints);
        }
    }

    @Override
    public void setRouteIndex(int n) {
        // Calls that arrive before onStart has stored a route are ignored.
        if (naviRoute != null)
            naviRoute.setIndex(n);
    }

    @Override
    public void onNavStatusChanged(int status) {
        super.onNavStatusChanged(status);
        // Status 2 and status 1 go to two different NavOmega reports with the same arguments;
        // other values only reach the superclass.
        if (status == 2) {
            NavOmega.reportOrderState(orderId, 3, 2);
        } else if (status == 1) {
            NavOmega.reportOrderStateAlt(orderId, 3, 2);
        }
    }

    @Override
    public void onStart(RouteBase route) {
        // The cast requires the route to be a DriverRoute; any other RouteBase subtype throws
        // ClassCastException here.
        naviRoute = (DriverRoute) route;
        NavOmega.reportTripPage(orderId, "trip");
        // destinationPoi, destinationId and navRequest are filled before super.onStart, so they
        // already hold this route's values when the superclass code runs.
        if (naviRoute.getEndPoint() != null) {
            destinationPoi = pointToNaviPoi(naviRoute.getEndPoint());
            destinationId = naviRoute.getEndPoint().poiUid;
        }
        OmegaExtParams.setSourcePage(2);
        if (naviRoute != null) {
            navRequest = NavModelConverter.toRouteParams(naviRoute.getRouteModel());
        }
        super.onStart(route);

        PageManager.getInstance().setPage(4097, AppPage.DRIVER_LIGHT_NAVI);
        // startTime is taken after super.onStart, so the resume window in playBroadcast is
        // measured from the end of this setup.
        startTripTimer();
        startTime = System.currentTimeMillis();
        waitTime = DriverNavUtils.getWaitTime();
        resumeTime = DriverNavUtils.getResumeTime();
        normalSendToggle = DriverNavUtils.getNormalSendToggle();
        // 其他埋点
        NavOmega.reportOrderStart(context, orderId, 3);
        AppLogger.logInfo(TAG, "onStart(), t:" + startTime + ", waitT:" + waitTime + ", ResumeT:" + resumeTime);
    }

    @Override
    public void onRouteInfoUpdated(RouteInfo route) {
        // Only one-way route updates move the route's segment index; other updates are ignored.
        if (naviRoute != null && route != null && route.isOneWay()) {
            naviRoute.updateSegmentIndex(route.getSegmentIndex());
        }
    }

    @Override
    public void updateProgress(int restDistance, int restTime) {
        if (naviRoute != null) {
            naviRoute.updateProgress(restDistance, restTime);
        }
    }

    @Override
    public void updateSpeed(NavSpeedInfo speedInfo) {
        if (naviRoute != null) {
            naviRoute.updateSpeed(speedInfo);
        }
    }

    @Override
    public void onArrived(NavArrivedEventBackInfo arrivedEventBackInfo) {
        // An on-time arrival TTS replaces the superclass arrival handling. It goes through
        // playBroadcast, so it is still dropped if the resume window has not passed.
        if (arrivedEventBackInfo != null && !TextUtils.isEmpty(arrivedEventBackInfo.getOnTimeArriveTts())) {
            AppLogger.logInfo(TAG, "on arrive play tts " + arrivedEventBackInfo.getOnTimeArriveTts());
            VoiceMessage message = new VoiceMessage(arrivedEventBackInfo.getOnTimeArriveTts());
            playBroadcast(message);
        } else {
            super.onArrived(arrivedEventBackInfo);
        }
    }

    @Override
    public void addMarker(LatLng point, List<NavigationNodeDescriptor> wayPoints, String dynamicInfo) {
        // Draws pass-point markers, then the start marker at the route's own start point, then the
        // destination at the given point. Guide info and the destination best view follow only
        // when a destination POI is known.
        AppLogger.logInfo(TAG, "addMarker, latLng:" + point + ", wayPoints:" + wayPoints + ", recommendInfo:" + dynamicInfo);
        markerManager.showPassPointMarkers(buildNavPoints(wayPoints));
        markerManager.showDefaultStartMarker(getStartLatLng(), 98);
        markerManager.showDestinationMarker(point, 98);
        if (destinationPoi != null) {
            NaviPoi displayPoi = BaseOrderBusinessPresenter.toDisplayPoi(destinationPoi);
            navigation.setGuideInfo(displayPoi, dynamicInfo);
            navigation.setElementsInDestBestView(null, true);
        }
    }

    /**
     * Always uses the route start point, never the device location as getDefaultStartLatLng does,
     * and needs naviRoute to be set.
     */
    public final LatLng getStartLatLng() {
        return pointToLatLng(naviRoute.getStartPoint());
    }

    @Override
    public void onDynamicRouteStart(List<NavigationNodeDescriptor> wayPoints) {
        // Marks dynamic routing active, clears the current index to -1 and takes the guide-line
        // state from the NavPathSettings auto-navi choice before showing the route.
        NavigationGlobal.setShowLaneHovGray(false);
        navigation.setDynamicRouteState(true);
        navigation.setCurrentIndex(-1);
        NavigationGlobal.setGuideLineOpen(NavPathSettings.get(context).isAutoNavi());
        /**
         * 这里打开导航的时候自动显示路线
         */
        navigation.setRouteVisible(true);
    }

    @Override
    public void onNavReady() {
        NavigationGlobal.setSendoffActive(true);
        // For X orders only, the remote toggle's "group" value 1 turns on the pass-point tip. Any
        // other group, or a disallowed toggle, leaves the tip setting unchanged.
        if (isXOrder) {
            IToggle xorderPassPointNav = Apollo.getToggle("driver_light_avoid_jam_pop_exp");
            if (xorderPassPointNav.allow()) {
                Integer voiceType = xorderPassPointNav.getConfig().getInteger("group", 0);
                AppLogger.logInfo(TAG, "driver_light_avoid_jam_pop_exp not allow group=" + voiceType);
                if (voiceType != null && voiceType.intValue() == 1) {
                    navigation.setShowPassPointTip(true);
                }
            } else {
                AppLogger.logInfo(TAG, "driver_light_avoid_jam_pop_exp not allow");
            }
        }

        navigation.setPassPointNavMode(0);
        // Pass-way support is turned on exactly when the route is not a pass-way order.
        if (isPassWayOrder()) {
            navigation.setSupportPassWay(false);
        } else {
            navigation.setSupportPassWay(true);
        }
        navigation.setOnOrderTravel(true);
        navigation.setNavTtsCallback(new DiDiNavigationContract.NavigationCallback.DataListener() {
            @Override
            public void showTtsMessage(VoiceMessage message) {
                // Messages of type 17 are reported as played before the playback decision below is
                // made.
                if (message != null && message.getType() == 17) {
                    NavOmega.reportTtsPlayed(orderId, navigation == null ? "" : navigation.getLinkId(), message.getText(), "send");
                }

                // In full navigation every message goes to playBroadcast. Otherwise only
                // priority-1 messages do, and the rest are dropped.
                if (navigation.isInFullNav()) {
                    playBroadcast(message);
                } else {
                    if (message.getPriority() == 1) {
                        playBroadcast(message);
                    }
                }
            }

            @Override
            public void onTtsStop(String s) {

            }

            @Override
            public void onData(navinfo.DataPoint dataPoint) {
            }

            @Override
            public void onDataText(String text) {
            }

            @Override
            public void onPassCrossing() {
                // Passing a crossing stops all current voice playback.
                AppLogger.logInfo(TAG, "onPassCrossing");
                VoiceBroadcaster.stopAll();
            }
        });
        // All three pass-point callbacks act on the first route stop. onArrive marks it verified,
        // onArriveEnd unmarks it and onArriveEvent marks it passed; with no stops, null is passed
        // to the route.
        navigation.setNavPassPointListener(new DiDiNavigationContract.NavigationCallback.ArrivedListener() {
            @Override
            public void onArriveEnd() {
                if (naviRoute != null) {
                    AppLogger.logInfo(TAG, "onShowPassPointVerify threshold: false");
                    naviRoute.setPassPointVerified(getFirstRouteStop(), false);
                }
            }

            @Override
            public void onArrive() {
                if (naviRoute != null) {
                    AppLogger.logInfo(TAG, "onShowPassPointVerify threshold: true");
                    naviRoute.setPassPointVerified(getFirstRouteStop(), true);
                }
            }

            @Override
            public void onArriveEvent(String s, NavArrivedEventBackInfo navArrivedEventBackInfo) {
                if (naviRoute != null) {
                    AppLogger.logInfo(TAG, "onPassPassed");
                    naviRoute.markPassed(getFirstRouteStop());
                }
            }
        });
    }

    /**
     * Returns null when there is no route or the route has no stops.
     */
    public final RouteStop getFirstRouteStop() {
        if (naviRoute != null) {
            List<RouteStop> stops = naviRoute.getStops();
            if (stops != null && stops.size() > 0) {
                return stops.get(0);
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, for null or empty input. A null waypoint still yields a
     * marker without a position, so the output always has the same length as the input.
     */
    public final List<MarkerData> buildNavPoints(List<NavigationNodeDescriptor> wayPoints) {
        if (wayPoints == null || wayPoints.size() <= 0)
            return null;

        List<MarkerData> markerDataList = new ArrayList<>();
        List<RouteStop> stops = naviRoute.getStops();
        for (int i = 0; i < wayPoints.size(); i++) {
            NavigationNodeDescriptor navPoint = wayPoints.get(i);
            MarkerData markerData = new MarkerData();
            if (navPoint != null) {
                markerData.latLng = navPoint.latLng;
            }
            // Stop id and name are copied by index only when the route has exactly as many stops
            // as there are waypoints. Example: 2 waypoints and 2 stops give marker i the data of
            // stop i; 2 waypoints and 3 stops give markers with positions only.
            if (stops != null && stops.size() == wayPoints.size()) {
                RouteStop stop = stops.get(i);
                markerData.stopId = stop.stopId;
                markerData.stopName = stop.stopName;
            }
            markerData.markerType = 99;
            markerDataList.add(markerData);
        }
        return markerDataList;
    }

    @Override
    public boolean checkEndPoi() {
        // Asks DriverPoiChecker whether the route's end POI, by name and uid, is restricted right
        // now.
        return DriverPoiChecker.isEndPoiRestrictedNow(context, naviRoute.getEndPoint().poiName,
                naviRoute.getEndPoint().poiUid, true);
    }

    @Override
    public BaseOrderContract.PanelView getOrderPanel() {
        if (orderPanel == null)
            orderPanel = new OrderPanel(navigation.getMapView());
        return orderPanel;
    }

    @Override
    public void zoomToBestView() {
        // Margins are applied before the zoom so the remaining route, the first route marker (if
        // any) and the end point fit inside them.
        AppLogger.logInfo(TAG, "zoomToBestView topMargin:" + topMargin + " bottomMargin:" + bottomMargin);
        if (navigation != null) {
            navigation.applyLineMargins(leftMargin, rightMargin, topMargin, bottomMargin);
            navigation.zoomToLeftRoute(getMapElements(), buildEndLatLngs(), -1);
        }
    }

    @Override
    public NaviPoi getEndNaviPoi() {
        // A destination set by onStart or by a change event wins; only without one is the route
        // end point converted again.
        if (destinationPoi != null) {
            return destinationPoi;
        }
        return pointToNaviPoi(naviRoute.getEndPoint());
    }

    @Override
    public List<DriverRouteParamReq.Stop> buildRouteParams() {
        // Converts each route stop into a request stop, copying type and sequence and turning a
        // null description into an empty string. With no route or no stops it returns null, which
        // is then handed to reroute calls as-is.
        if (naviRoute != null) {
            List<RouteStop> stopList = naviRoute.getStops();
            if (stopList != null && stopList.size() > 0) {
                List<DriverRouteParamReq.Stop> stops = new ArrayList<>();
                for (RouteStop stop : stopList) {
                    DriverRouteParamReq.Stop navStop = new DriverRouteParamReq.Stop();
                    navStop.coords = pointToCoords(stop.location);
                    navStop.type = stop.stopType;
                    navStop.seq = stop.stopSeq;
                    navStop.desc = stop.description == null ? "" : stop.description;
                    stops.add(navStop);
                }

                return stops;
            }
        }

        return null;
    }

    @Override
    public LatLng getDefaultStartLatLng() {
        // Passing true means a fallback to the route start point is reported and logged.
        return getStartLatLngOrDefault(true);
    }

    @Override
    public NaviPoi getStartNaviPoi() {
        // Wraps the point in a NaviPoi that has only its point set; returns null only if no point
        // could be obtained.
        LatLng latLng = getDefaultStartLatLng();
        if (latLng != null) {
            NaviPoi poi = new NaviPoi();
            poi.point = latLng;
            return poi;
        }

        return null;
    }

    /**
     * Prefers the device location converted by NavUtils and falls back to the route start point
     * only when that conversion gives null. The flag only decides whether the fallback is reported
     * and logged; the returned point is the same either way.
     */
    public final LatLng getStartLatLngOrDefault(boolean ignoreGcj) {
        LatLng latLng = NavUtils.toLatLng(DIDILocationManager.getInstance(context).getDIDILocation());
        if (latLng != null)
            return latLng;

        // 无定位时使用路线起点
        if (ignoreGcj) {
            NavOmega.reportDefaultStart(orderId);
            AppLogger.logInfo(TAG, "getStartLatLng use default latlng");
        }
        return pointToLatLng(naviRoute.getStartPoint());
    }

    @Override
    public void startNav(boolean start) {
        // With start true, startFinalNav runs only for pass-way orders or when auto-start is
        // allowed; otherwise nothing happens beyond a log line. With start false,
        // startFinalNav(false) always runs.
        if (start) {
            if (isPassWayOrder()) {
                AppLogger.logInfo(TAG, "startNav pass way order");
                startFinalNav(true);
            } else if (isAutoStartable()) {
                AppLogger.logInfo(TAG, "startNav auto start nav");
                startFinalNav(true);
            } else {
                AppLogger.logInfo(TAG, "not go startFinalNav");
            }
        } else {
            startFinalNav(false);
        }
    }

    private boolean isAutoStartable() {
        return context != null && AutoStartManager.getInstance().isAutoStartable(context);
    }

    private boolean isPassWayOrder() {
        return naviRoute != null && naviRoute.isPassWay();
    }

    @Override
    public MarkerCarrier getCarrier() {
        // Uses the same precedence as getEndNaviPoi: the override destination first, then the
        // route end point.
        if (destinationPoi != null) {
            return new MarkerCarrier(destinationPoi.point, destinationPoi.name, destinationPoi.uid);
        }
        return pointToCarrier(naviRoute.getEndPoint());
    }

    @Override
    public int getNavSource() {
        return NavSource.NORMAL_NAV.getCode();
    }

    @Override
    public int getOrderType() {
        return 3;
    }

    /**
     * One-shot countdown: 10,000 ms total with an empty 1,000 ms tick. When it finishes it reports
     * "yes" or "no" for whether order navigation had started by then. The whole timer is skipped
     * when the send-off switch is off.
     */
    private void startTripTimer() {
        if (!DriverNavUtils.isSendoffEnabled())
            return;

        tripTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                NavOmega.reportTripSummary("trip", isOrderNaviStarted ? "yes" : "no", orderId);
            }
        }.start();
    }

    private void cancelTripTimer() {
        // Cancelling in onStop stops the ten-second summary from being reported after the order
        // has ended.
        if (tripTimer != null) {
            tripTimer.cancel();
            tripTimer = null;
        }
    }

    private void doNothing() {
    }

    public final List<LatLng> buildEndLatLngs() {
        // Returns a list with zero or one end point and never returns null.
        List<LatLng> points = new ArrayList<>();
        if (naviRoute != null && naviRoute.getEndPoint() != null) {
            points.add(pointToLatLng(naviRoute.getEndPoint()));
        }
        return points;
    }

    /**
     * Any non-null message counts toward the first-broadcast report. It is then spoken if
     * noNeedWait or broadcastFetched is set, or if the current time is strictly past startTime +
     * resumeTime. Example: startTime 10,000 and resumeTime 3,000: a prompt at 12,500 is dropped
     * without being queued, one at 13,001 is played.
     */
    @Override
    public void playBroadcast(VoiceMessage ttsMessage) {
        if (ttsMessage != null) {
            if (!ttsPlayed) {
                ttsPlayed = true;
                NavOmega.reportBroadcast(3, ttsMessage.getText(), orderId);
            }

            boolean broadTts = true;
            String message = null;
            if (noNeedWait || broadcastFetched) {
                message = "ok, noNeedWait:" + noNeedWait + ", isGot:" + broadcastFetched;
            } else {
                long current = System.currentTimeMillis();
                long end = startTime + (long) resumeTime;
                boolean isTimeResumed = current > end;
                broadTts &= isTimeResumed;
                message = broadTts ? "ok, isTimeResumed: " + isTimeResumed : "no, isTimeResumed: " + isTimeResumed;
            }

            AppLogger.logInfo(TAG, "broadTts, " + message);
            if (broadTts)
                VoiceBroadcaster.play(ttsMessage);
        }
    }

    /**
     * waiting true shows the wait status and UI and sets finished. waiting false hides the wait UI
     * only when not paused, and restores the normal status only while finished is still false, so
     * after a waiting call the status stays unless finished is cleared elsewhere.
     */
    @Override
    public void setNavWaiting(boolean waiting) {
        if (orderView == null)
            return;

        if (waiting) {
            orderView.setNavStatus(true, 2);
            startWaitUi();
            finished = true;
        } else {
            if (!paused) {
                stopWaitUi();
                if (!finished) {
                    orderView.setNavStatus(false, 1);
                }
            }
        }
    }

    @Override
    public void finishNav(boolean dynamic) {
        // Three checks run before anything starts: no route, an end POI that is restricted, or
        // (with endPoiCheckEnabled) one that is restricted right now all return without calling
        // super.finishNav.
        if (naviRoute == null) {
            return;
        }

        if (DriverPoiChecker.isEndPoiRestricted(context, naviRoute.getEndPoint().poiName, naviRoute.getEndPoint().poiUid, true)) {
            return;
        }

        if (endPoiCheckEnabled &&
                DriverPoiChecker.isEndPoiRestrictedNow(context, naviRoute.getEndPoint().poiName, naviRoute.getEndPoint().poiUid, true)) {
            return;
        }

        if (dailyDataEnabled) {
            NavOmega.reportNaviStart(context, orderId, "1");
        }

        // Only after the checks pass does full navigation start; the page is then switched to
        // DRIVER_FULL_NAVI and the route is told navigation finished.
        super.finishNav(dynamic);
        PageManager.getInstance().setPage(4097, AppPage.DRIVER_FULL_NAVI);
        naviRoute.finishNav();
        AppLogger.logDebug(TAG, "MapNaviDailyDataControl.isOpenCollection:"
                + MapNaviDailyDataControl.isOpenCollection());

    }

    @Override
    public void onNavResumed() {
        super.onNavResumed();
    }

    @Override
    public void onNavStop(boolean isDestory, LatLng curLatLng) {
        // Route state is stopped first. Unless the presenter is being destroyed, a forced "closed"
        // message is spoken when navigation is still running, otherwise the normal finish text;
        // both pass through playBroadcast's wait rules.
        if (naviRoute != null) {
            naviRoute.stopNav();
        }
        if (!isDestory) {
            if (navigation != null && navigation.isNavRunning()) {
                playBroadcast(NavUtils.createForceVoice(context.getResources().getString(R.string.map_router_nav_close_by_force)));
            } else {
                playBroadcast(new VoiceMessage(context.getResources().getString(R.string.nav_finish_text)));
            }
        }
        PageManager.getInstance().setPage(4097, AppPage.DRIVER_LIGHT_NAVI);
    }

    @Override
    public void onStop() {
        PageManager.getInstance().setPage(4097, AppPage.OTHERS);
        NavOmega.reportStop();
        cancelTripTimer();
        // Clearing NavPathSettings drops the per-order navigation app choice, so it does not carry
        // over to the next order; the TTS callback is also detached before super.onStop.
        NavPathSettings.get(context).clear();
        destinationPoi = null;
        destinationId = "";
        if (navigation != null)
            navigation.setNavTtsCallback(null);
        orderPanel = null;
        if (feeLabelManager != null) {
            feeLabelManager.clear(bubbleId);
            feeLabelManager = null;
        }
        super.onStop();
        AppLogger.logInfo(TAG, "onStop()");
    }

    @Override
    public void onShowRoute(int type) {
        super.onShowRoute(type);
        // Zooming runs after super.onShowRoute so the best view covers the route that was just
        // shown.
        zoomToBestView();
        NavOmega.reportZoomEnd();
        NavOmega.reportOrderState(orderId, 3, 1);
    }

    @Override
    public LatLng getEndLatLng() {
        if (destinationPoi != null) {
            return destinationPoi.point;
        }
        return pointToLatLng(naviRoute.getEndPoint());
    }

    /**
     * After this call playBroadcast plays every later prompt at once, without the resume-time
     * check.
     */
    public void notifyNoNeedToWaitResume() {
        NavOmega.reportNoNeedToWait(orderId);

        AppLogger.logInfo(TAG, "notifyMapNoNeedToWaitResumeVoiceTimeInSendoff");
        noNeedWait = true;
    }

    public NavRequest getNavOpeningBroadcast() {
        // The flag is set before the text lookup, so even a null result lifts the resume wait. A
        // request is returned and reported only when the first voice content is non-empty.
        broadcastFetched = true;
        NavRequest request = null;
        String text = null;
        if (navigation != null) {
            text = navigation.getFirstVoiceContent();
        }
        AppLogger.logInfo(TAG, "call getNavOpeningBroadcast:" + text);
        if (!TextUtils.isEmpty(text)) {
            request = new NavRequest();
            request.text = text;
            NavOmega.reportNavOpening(3, text, orderId);
        }
        return request;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeeLabelEvent(ModelHolder event) {
        if (event == null || event.getValue() == null)
            return;

        // Events that arrive before onMapMarkerReady created the bubble are ignored.
        if (feeLabelManager != null && feeLabelEnabled) {
            feeLabelManager.updateBubbleData(bubbleId, event.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(PassengerDestinationEvent event) {
        if (event == null || event.getCarrier() == null)
            return;

        // destinationChanged is set before the point check, so a carrier without a point still
        // counts as a change but triggers no reroute.
        destinationChanged = true;
        MarkerCarrier carrier = event.getCarrier();
        if (carrier == null || carrier.getPoint() == null)
            return;

        NavOmega.reportTripPage(orderId, "trip");
        destinationId = carrier.getUid();
        destinationPoi = carrierToNaviPoi(carrier);
        orderView.setDestination(destinationId);
        orderView.setTipText(context.getResources().getString(R.string.nav_wait_normal_route));

        // Reroutes from the current start (device location or route start) to the new POI with the
        // route's stops and the event's route type.
        navigation.reroute(getStartNaviPoi(), destinationPoi, buildRouteParams(), event.getRouteType(), useTraffic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationEvent(CarrierHolder event) {
        if (event == null || event.getValue() == null)
            return;

        // Same flow as the passenger event, except the carrier comes from the holder and the
        // reroute uses rerouteSimple without a route type.
        destinationChanged = true;
        MarkerCarrier carrier = event.getValue();
        if (carrier == null || carrier.getPoint() == null)
            return;

        NavOmega.reportTripPage(orderId, "trip");
        destinationId = carrier.getUid();
        destinationPoi = carrierToNaviPoi(carrier);
        orderView.setDestination(destinationId);
        orderView.setTipText(context.getResources().getString(R.string.nav_wait_normal_route));

        navigation.rerouteSimple(getStartNaviPoi(), destinationPoi, buildRouteParams(), useTraffic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(ClickableFlagHolder flag) {
        if (orderView == null)
            return;

        // A null flag hides the panel.
        if (flag != null && flag.getValue()) {
            orderView.showPanel();
        } else {
            orderView.hidePanel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavDetailEvent(NoOpHolder event) {
        // Opens the navigation detail screen for this order whatever the event carries.
        DriverSettingFunctions.openNavDetail(context, orderId, false, 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent carrier) {
        if (context == null || carrier == null)
            return;

        // With third-party navigation enabled, a non-empty path other than "local" goes to
        // startThirdPartyNav. An empty path, "local", or a disabled setting all go to
        // startFinalNav.
        if (DriverNavConfig.getInstance().isThirdPartyNavEnabled()) {
            String navPath = carrier.getNavPath();
            if (!TextUtils.isEmpty(navPath) && !TextUtils.equals(navPath, "local")) {
                startThirdPartyNav(carrier.isStartNow(), navPath);
            } else {
                startFinalNav(carrier.isStartNow());
            }
        } else {
            // fallback
            startFinalNav(carrier.isStartNow());
        }
    }

    private void startThirdPartyNav(boolean startNow, String navPath) {
        String navPathForOrder = NavPathSettings.get(context).getNavPathForOrder();
        String navOrderId = NavPathSettings.get(context).getNavPathOrderId();
        AppLogger.logInfo(TAG, "startFinalNav navPathForOrder=" + navPathForOrder + " navPathOrderId=" + navOrderId +
                " orderId=" + orderId);
        // A path saved in NavPathSettings is honoured only when its saved order id equals this
        // orderId. Saved "local" starts in-app navigation; any other saved value launches that app
        // to the destination.
        if (!TextUtils.isEmpty(navPathForOrder) && TextUtils.equals(navOrderId, orderId)) {
            if (TextUtils.equals("local", navPathForOrder)) {
                AppLogger.logInfo(TAG, "choonse LOCAL_NAVI form navi detail...");
                finishNav(startNow);
                return;
            }
            MarkerCarrier carrier = getCarrier();
            if (carrier != null) {
                ThirdPartyNavUtils.launch(context, navPathForOrder, carrier.getPoint(), carrier.getUid(), startNow, orderId);
                AppLogger.logInfo(TAG, "startFinalNav go third nav for order path navPathForOrder=" + navPathForOrder);
                return;
            }
        }
        // normal
        if (navigation != null && navigation.isNavRunning()) {
            finishNav(startNow);
            return;
        }
        if (isPassWayOrder()) {
            finishNav(startNow);
            return;
        }
        // Without a saved choice, running in-app navigation or a pass-way order keep navigation
        // in-app. Otherwise any active full navigation is stopped and the requested app is
        // launched to the destination.
        MarkerCarrier carrier = getCarrier();
        if (carrier != null) {
            if (isFullNavActive()) {
                AppLogger.logInfo(TAG, "go third Nav stop d fullNav");
                stopFullNav();
            }
            ThirdPartyNavUtils.launch(context, navPath, carrier.getPoint(), carrier.getUid(), startNow,
                    orderId);
        }
    }

    private void startFinalNav(boolean startNow) {
        String navPathForOrder = NavPathSettings.get(context).getNavPathForOrder();
        String navOrderId = NavPathSettings.get(context).getNavPathOrderId();
        AppLogger.logInfo(TAG, "startFinalNav navPathForOrder=" + navPathForOrder + " navPathOrderId=" + navOrderId +
                " orderId=" + orderId);
        // Uses the same saved-path and in-app checks as startThirdPartyNav. It then tries, in
        // order: the driver nav settings for third-party order navigation, in-app navigation if
        // the detail screen is open, and finally the auto-start path from AutoStartManager.
        if (!TextUtils.isEmpty(navPathForOrder) && TextUtils.equals(navOrderId, orderId)) {
            if (TextUtils.equals("local", navPathForOrder)) {
                AppLogger.logInfo(TAG, "choonse LOCAL_NAVI form navi detail...");
                finishNav(startNow);
                return;
            }
            MarkerCarrier carrier = getCarrier();
            if (carrier != null) {
                ThirdPartyNavUtils.launch(context, navPathForOrder, carrier.getPoint(), carrier.getUid(), startNow, orderId);
                AppLogger.logInfo(TAG, "startFinalNav go third nav for order path");
                return;
            }
        }
        if (navigation != null && navigation.isNavRunning()) {
            finishNav(startNow);
            return;
        }
        if (isPassWayOrder()) {
            finishNav(startNow);
            return;
        }
        if (isThirdPartyOrderNav()) {
            DriverSettingFunctions.startDriverNav(context, orderId, startNow, false);
        } else if (isNaviDetailOpen()) {
            finishNav(startNow);
        } else {
            String navPath = AutoStartManager.getInstance().getAutoStartNavPath(context);
            MarkerCarrier carrier = getCarrier();
            if (carrier != null) {
                ThirdPartyNavUtils.launch(context, navPath, carrier.getPoint(), carrier.getUid(), startNow,
                        orderId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassengerMultiRoutesEvent(KeyedRecord carrier) {
        if (carrier == null || TextUtils.isEmpty(carrier.getKey()))
            return;

        destinationChanged = true;
        navigation.setRouteKey(carrier.getKey());
        Long startTimeMs = carrier.getStartTime();
        Long endTimeMs = carrier.getEndTime();
        String recommendInfo = carrier.getName();
        // Events with an empty key are ignored. When both start and end times are present, either
        // toggle value calculates the route by ids. Otherwise the POI-id toggle picks a passenger
        // route between the start and end POIs or a plain calcRoute. Example: start time set and
        // end time null takes the fallback branch.
        if (ApolloControl.isUsePoiIdEnabled()) {
            if (startTimeMs != null && endTimeMs != null) {
                navigation.calcRouteByIds(startTimeMs, endTimeMs, recommendInfo, useTraffic);
            } else {
                navigation.calcPassengerRoute(getStartNaviPoi(), getEndNaviPoi(), useTraffic);
            }
        } else {
            if (startTimeMs != null && endTimeMs != null) {
                navigation.calcRouteByIds(startTimeMs, endTimeMs, recommendInfo, useTraffic);
            } else {
                navigation.calcRoute(useTraffic);
            }
        }
    }

    @Override
    public String getBizType() {
        return "send_off";
    }

    @Override
    public TripTypeEnum getTripType() {
        return TripTypeEnum.SENDOFF;
    }

    @Override
    public List<MapElement> getMapElements() {
        // Holds the first route marker when one exists; otherwise the list is empty.
        List<MapElement> elements = new ArrayList<>();
        if (markerManager != null && markerManager.getFirstRouteMarker() != null)
            elements.add(markerManager.getFirstRouteMarker());
        return elements;
    }

    @Override
    public void onMapMarkerReady(MapMarker marker) {
        // 路线需要展示费用标签时创建气泡
        if (naviRoute != null && context != null &&
                FeeLabelBubble.parseNeedShow(naviRoute.getRouteModel())) {
            // The bubble is created and enabled whenever the route model needs it, but it is shown
            // and filled from the main view only when that view exists. Otherwise only later
            // ModelHolder events fill it. The marker is cast to MapLocator, so any other marker
            // type throws ClassCastException.
            feeLabelManager = new FeeLabelBubble(context, orderId);
            feeLabelEnabled = true;
            // 隐藏当前路名
            if (navigation != null)
                navigation.setCurRoadNameVisible(false);

            if (orderView != null && orderView.getMainView() != null) {
                feeLabelManager.show((MapLocator) marker);
                FeeLabelData data = orderView.getMainView().getFeeLabelData();
                feeLabelManager.updateBubbleData((MapLocator) marker, data);
            }
        }
    }
}
