// Stand-in for the navigation engine's guidance callbacks: the events the engine sends to its host during a navigation.
package navengine;

import android.graphics.drawable.Drawable;

import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

public final class NaviCallbacks {
    private NaviCallbacks() {
    }

    /** Guidance events of a running navigation. */
    public interface Listener {
        void onExitSelectRouteScene(int reason);

        void onParallelRoad(ParallelRoadInfo info);

        void onRouteChanged(String routeId, List<navengine.NaviRoute> routes, int reason);

        void onRouteChangeNaviInner(navengine.NaviRoute route);

        void onRouteSelected(String value);

        void onRoutePointUpdate(long value, int first, int second);

        void onAccidentBubbleShow(navevent.TrafficEvent event);

        void onSetRemainCount(int count);

        void onGpsSignalChange(int gpsType);

        void onTrafficEventListChanged(List<navevent.TrafficEvent> events);

        void onCarPositionChanged(int index, double value, float speed);

        int getDialogState();

        void onHideQuanoTorHint();

        void onShowQuanoTorHint(String title, String subTitle);

        void onShowTips(String tips);

        void onParallelRoadYaw(ParallelRoadInfo info);

        void onContinueTurnDirection(long index, String name);

        void onModeSwitch(boolean enabled);

        void onNotifyNewEnlargeMapShow(boolean isSecondType);

        void onDriverYaw(DriverYawReason reason);

        void onRouteLineUpdate(String routeId, List<LatLng> points);

        void onNaviStart();

        void onHideLanePicture(int totalLaneNum, int emptyCount, long linkId);

        void onArriveDestination(NavArrivedEventBackInfo info);

        void onStopNavi();

        void onRouteResult(String routeId, navengine.RouteResult result, navengine.RouteExtra extra);

        void onCameraReset();

        void onTrafficSwitch(boolean on);

        void onDebugToast(int type, String text);

        void onRecalculateFinish();

        void onReroute(int reason);

        void onWayPointApproach();

        void onSetNextRoadName(String name);

        void onHideNearRoadTips();

        void onGpsStatusChanged(boolean gpsGood);

        void onMapStable();

        void onSetGotoRoadName(String roadName);

        void onShowLiveView(String url, Drawable drawable);

        void onMuteChanged(boolean muted);

        void onRouteRefresh();

        void onHideCrossingEnlargement();

        void onShowNearRoadTips(String tips);

        void onSetInRoadName(String roadName);

        void onDisplayTrafficCause(TrafficCauseInfo info);

        void onHideLiveView();

        void onVolumeChanged(int volume);

        void onBackgroundChanged(boolean background);

        void onUpdateRouteTag(String tag);

        void onArriveBasicRouteDest();

        void onLeaveWayPoint();

        void onTrafficBubbleChanged(navevent.TrafficEvent event, boolean show);

        void onHighwayModeChanged(boolean highway);

        void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilities);

        void onSatelliteLost();

        void onCompassChanged(boolean visible);

        void onShowSpeedIcon(NavSpeedInfo info);

        void onCameraEvent(String routeId, ArrayList<navengine.CameraEvent> cameras);

        void onWayPointLeave();

        void onNotifyNewEnlargeMapHide(boolean isSecondType);

        void onNaviStop();

        void onNaviResume();

        void onShowCrossingEnlargement(String url, Drawable drawable, int type);

        void onNearRoad(boolean nearRoad);

        void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilities);

        void onArrivedEvent(String eventId, NavArrivedEventBackInfo info);

        void onHideHighwayFacility();

        void onOperationStatus(boolean operation);

        void onTunnelChanged(boolean inTunnel);

        void onPassCrossing();

        void onRouteReady();

        void onShowSignPicture(String url, Drawable drawable);

        void onNotifyStreetViewOfDestHide();

        void onNaviTextUpdate(String text);

        void onParkingStart();

        void onTurnDirection(int turnType, long[] turnTypes);

        void onDestinationChanged(LatLng destination);

        void onShowLanePicture(String laneKey, navengine.LaneInfo laneInfo);

        void onTrafficResult(NavigationTrafficResult result);

        void onSetDistanceTotalLeft(int distance);

        void onExploreCameraEvent(ArrayList<navengine.CameraEvent> cameras);

        void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param);

        void onSetDistanceToNextEvent(int distance);

        void onSetTrafficEvent(List<Long> list);

        void onTrafficLightUpdate(ArrayList<Integer> indexes, ArrayList<LatLng> points);

        void onNaviEvent(navengine.NaviEventInfo info);

        void onLaneLinePicture(int state, navengine.LaneInfo laneInfo);

        void onResetState();

        void onFullScreen();

        void onNotifyStreetViewOfDestShow(StreetViewOfDest dest);

        boolean isMJOReady();

        void onBetterRouteFound(String text);

        void onShowMJO();

        void onHideMJO();

        void onSetTrafficEventV2(List<navevent.TrafficEvent> events);
    }

    /** A listener that ignores every event; hosts override the ones they handle. */
    public static class Adapter implements Listener {
        @Override
        public void onExitSelectRouteScene(int reason) {}

        @Override
        public void onParallelRoad(ParallelRoadInfo info) {}

        @Override
        public void onRouteChanged(String routeId, List<navengine.NaviRoute> routes, int reason) {}

        @Override
        public void onRouteChangeNaviInner(navengine.NaviRoute route) {}

        @Override
        public void onRouteSelected(String value) {}

        @Override
        public void onRoutePointUpdate(long value, int first, int second) {}

        @Override
        public void onAccidentBubbleShow(navevent.TrafficEvent event) {}

        @Override
        public void onSetRemainCount(int count) {}

        @Override
        public void onGpsSignalChange(int gpsType) {}

        @Override
        public void onTrafficEventListChanged(List<navevent.TrafficEvent> events) {}

        @Override
        public void onCarPositionChanged(int index, double value, float speed) {}

        @Override
        public int getDialogState() { return 0; }

        @Override
        public void onHideQuanoTorHint() {}

        @Override
        public void onShowQuanoTorHint(String title, String subTitle) {}

        @Override
        public void onShowTips(String tips) {}

        @Override
        public void onParallelRoadYaw(ParallelRoadInfo info) {}

        @Override
        public void onContinueTurnDirection(long index, String name) {}

        @Override
        public void onModeSwitch(boolean enabled) {}

        @Override
        public void onNotifyNewEnlargeMapShow(boolean isSecondType) {}

        @Override
        public void onDriverYaw(DriverYawReason reason) {}

        @Override
        public void onRouteLineUpdate(String routeId, List<LatLng> points) {}

        @Override
        public void onNaviStart() {}

        @Override
        public void onHideLanePicture(int totalLaneNum, int emptyCount, long linkId) {}

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo info) {}

        @Override
        public void onStopNavi() {}

        @Override
        public void onRouteResult(String routeId, navengine.RouteResult result, navengine.RouteExtra extra) {}

        @Override
        public void onCameraReset() {}

        @Override
        public void onTrafficSwitch(boolean on) {}

        @Override
        public void onDebugToast(int type, String text) {}

        @Override
        public void onRecalculateFinish() {}

        @Override
        public void onReroute(int reason) {}

        @Override
        public void onWayPointApproach() {}

        @Override
        public void onSetNextRoadName(String name) {}

        @Override
        public void onHideNearRoadTips() {}

        @Override
        public void onGpsStatusChanged(boolean gpsGood) {}

        @Override
        public void onMapStable() {}

        @Override
        public void onSetGotoRoadName(String roadName) {}

        @Override
        public void onShowLiveView(String url, Drawable drawable) {}

        @Override
        public void onMuteChanged(boolean muted) {}

        @Override
        public void onRouteRefresh() {}

        @Override
        public void onHideCrossingEnlargement() {}

        @Override
        public void onShowNearRoadTips(String tips) {}

        @Override
        public void onSetInRoadName(String roadName) {}

        @Override
        public void onDisplayTrafficCause(TrafficCauseInfo info) {}

        @Override
        public void onHideLiveView() {}

        @Override
        public void onVolumeChanged(int volume) {}

        @Override
        public void onBackgroundChanged(boolean background) {}

        @Override
        public void onUpdateRouteTag(String tag) {}

        @Override
        public void onArriveBasicRouteDest() {}

        @Override
        public void onLeaveWayPoint() {}

        @Override
        public void onTrafficBubbleChanged(navevent.TrafficEvent event, boolean show) {}

        @Override
        public void onHighwayModeChanged(boolean highway) {}

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilities) {}

        @Override
        public void onSatelliteLost() {}

        @Override
        public void onCompassChanged(boolean visible) {}

        @Override
        public void onShowSpeedIcon(NavSpeedInfo info) {}

        @Override
        public void onCameraEvent(String routeId, ArrayList<navengine.CameraEvent> cameras) {}

        @Override
        public void onWayPointLeave() {}

        @Override
        public void onNotifyNewEnlargeMapHide(boolean isSecondType) {}

        @Override
        public void onNaviStop() {}

        @Override
        public void onNaviResume() {}

        @Override
        public void onShowCrossingEnlargement(String url, Drawable drawable, int type) {}

        @Override
        public void onNearRoad(boolean nearRoad) {}

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilities) {}

        @Override
        public void onArrivedEvent(String eventId, NavArrivedEventBackInfo info) {}

        @Override
        public void onHideHighwayFacility() {}

        @Override
        public void onOperationStatus(boolean operation) {}

        @Override
        public void onTunnelChanged(boolean inTunnel) {}

        @Override
        public void onPassCrossing() {}

        @Override
        public void onRouteReady() {}

        @Override
        public void onShowSignPicture(String url, Drawable drawable) {}

        @Override
        public void onNotifyStreetViewOfDestHide() {}

        @Override
        public void onNaviTextUpdate(String text) {}

        @Override
        public void onParkingStart() {}

        @Override
        public void onTurnDirection(int turnType, long[] turnTypes) {}

        @Override
        public void onDestinationChanged(LatLng destination) {}

        @Override
        public void onShowLanePicture(String laneKey, navengine.LaneInfo laneInfo) {}

        @Override
        public void onTrafficResult(NavigationTrafficResult result) {}

        @Override
        public void onSetDistanceTotalLeft(int distance) {}

        @Override
        public void onExploreCameraEvent(ArrayList<navengine.CameraEvent> cameras) {}

        @Override
        public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param) {}

        @Override
        public void onSetDistanceToNextEvent(int distance) {}

        @Override
        public void onSetTrafficEvent(List<Long> list) {}

        @Override
        public void onTrafficLightUpdate(ArrayList<Integer> indexes, ArrayList<LatLng> points) {}

        @Override
        public void onNaviEvent(navengine.NaviEventInfo info) {}

        @Override
        public void onLaneLinePicture(int state, navengine.LaneInfo laneInfo) {}

        @Override
        public void onResetState() {}

        @Override
        public void onFullScreen() {}

        @Override
        public void onNotifyStreetViewOfDestShow(StreetViewOfDest dest) {}

        @Override
        public boolean isMJOReady() { return false; }

        @Override
        public void onBetterRouteFound(String text) {}

        @Override
        public void onShowMJO() {}

        @Override
        public void onHideMJO() {}

        @Override
        public void onSetTrafficEventV2(List<navevent.TrafficEvent> events) {}
    }
}
