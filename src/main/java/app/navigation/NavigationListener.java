/*
 * Declares the callbacks through which navigation updates reach an implementer: route shapes and
 * links, traffic sections, cameras, lanes, highway facilities, speech state, position, timing and
 * arrival, plus commands that show, hide, clear or toggle display elements. All methods are
 * abstract with no default bodies, so every implementer must supply each one, even if empty.
 * onStatusCode alone returns a value, an int handed back to the caller. The interface sets no call
 * order and holds no shared state.
 */
package app.navigation;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import app.quanotor.QuanoTorEvent;
import map.route.model.RouteLine;
import guidance.GuideEvent;
import guidance.NavRequest;
import guidance.SpeakState;
import camera.CameraData;

import java.util.ArrayList;
import java.util.List;

public interface NavigationListener {
        /**
         * Deprecated yet still abstract, so implementers must keep a body and call sites get a
         * compiler warning; onRouteLinks delivers a route id with link ids in a similar shape.
         */
        @Deprecated
        void onRouteShapeLegacy(String routeId, ArrayList<Integer> linkIds, ArrayList<LatLng> points);
        void onLinkIdsUpdate(ArrayList<Integer> linkIds, ArrayList<Integer> segmentIds);
        void hideTrafficBar();
        void onCameraInfo(boolean show, CameraData data);
        void onHighwayInfo(HighwayInfo info);
        void hideSignBanner();
        void onNumberUpdate(String name, int value);
        void hideCarIcon();
        void onGuideEvent(GuideEvent event);
        void setMute(boolean mute);
        void setTmcVisible(boolean visible);
        void hideSearchBox();
        /**
         * tactics is a plain int next to the route list, and this signature does not constrain its
         * values.
         */
        void onRouteSegments(String routeId, List<RouteInfo> routes, int tactics);
        void showCameraView();
        void updateHighwayFacilities(ArrayList<NavHighwayFacility> facilities);
        void setVoiceEnabled(boolean enabled);
        /**
         * isShow arrives as an int rather than a boolean, and the signature does not restrict
         * which values are sent.
         */
        void onTextUpdate(String name, int isShow);
        void setSpeedVisible(boolean visible);
        /**
         * The androidx NonNull annotation is a lint hint only, so a null argument would not be
         * rejected at runtime.
         */
        void onBubbleClick(@NonNull ClickBlockBubbleParam param);
        void setBroadcastEnabled(boolean enabled);
        void setRoadName(String name);
        void onSetTrafficEvent(List<Long> trafficIds);
        void setDestinationName(String destName);
        void setNextRoadName(String nextRoadName);
        void onJsonResult(com.didi.navi.outer.json.JsonResult result);
        /**
         * Either argument may be null by contract, so an implementation must check both before
         * using them.
         */
        void showLaneIcon(@Nullable String laneId, @Nullable Drawable drawable);
        void hideRouteTip();
        void onRouteRefresh();
        void onSpeakState(boolean play, SpeakState speakState);
        void setTrafficVisible(boolean visible);
        void hideCongestionBar();
        void showNotice(int noticeId, String notice);
        void onCodeNotice(String tip, int code);
        void showHighwayFacilities(ArrayList<NavHighwayFacility> facilities);
        void onHighwayDetail(String name, HighwayInfo info);
        void onFlagChanged(String name, boolean enabled);
        /**
         * Despite the lane name, the list holds camera items, delivered together with a show flag
         * and an int type.
         */
        void onLaneInfo(boolean show, int type, List<CameraItem> cameraList);
        void setSubTitle(String subTitle);
        void showSignIcon(String signId, Drawable drawable);
        void onHighwayIndex(int index, HighwayInfo info);
        /**
         * The same time arrives both as a long and as a string, so an implementer can display the
         * string without formatting the number.
         */
        void onTimeUpdate(long timeInSec, String time);
        void hideHighwayPanel();
        void onDataReceived(String name, byte[] data, boolean flag);
        void setPetDogEnabled(boolean enabled);
        /**
         * The StatusType annotation limits status to that type's declared int constants at lint
         * time; any int is still accepted at runtime.
         */
        void showRouteState(NavRequest navRequest, @DisPlayType.StatusType int status);
        void setLightMode(boolean enabled);
        void onLocationInfo(LocationInfo info);
        void showArrivalPanel();
        void onRouteResultUpdate(String routeId, AttachResult result, ViewSize ruleConst);
        void hideIntersectionPanel();
        void onArrivedDetail(String msg, NavArrivedEventBackInfo info);
        void onRemainingTime(long seconds);
        void setNightMode(boolean enabled);
        void clearCameraList();
        void onRouteEvent(RouteLine routeLine);
        void setRouteTitle(String title);
        void hideBanner();
        void hideRouteOverview();
        void onCameraGroup(String title, ArrayList<CameraItem> cameraList);
        void hideLaneBar();
        void hideRouteDetail();
        void clearRouteOverlay();
        void onNavStop();
        void onSpeedInfo(NavSpeedInfo speedInfo);
        /**
         * Deprecated like onRouteShapeLegacy; every implementer must still define it because the
         * interface supplies no default body.
         */
        @Deprecated
        void onRoutePointsLegacy(ArrayList<Integer> indexes, ArrayList<LatLng> routePoints);
        void onTextPair(String text, String subText);
        void onTrafficSection(int isProgressive, NavTrafficSection navTrafficSection);
        void onArrived(NavArrivedEventBackInfo infoBack);
        /**
         * values is a raw long array, so an implementation should not assume it is non-null or of
         * a fixed length.
         */
        void onTimesUpdate(String name, int type, long[] values);
        void onPositionUpdate(LatLng latLng);
        void showTrafficSignBanner();
        void hideCameraView();
        void onProgressUpdate(int value);
        /**
         * Marked Nullable, so the segments may be absent; check before dereferencing.
         */
        void onTrafficSegments(@Nullable NavTrafficSectionSegments navTrafficSectionSegments);
        void onRouteReady();
        void onStreetView(StreetViewOfDest streetViewOfDest);
        void onNavPause();
        void onLostVoices(NavLostVoicesInfo info);
        void showBanner(String content, Drawable image, int FacilitiesUpdateModel);
        void onRouteLinks(String routeId, ArrayList<Integer> linkIds, ArrayList<Integer> perfectShape);
        void onCameraList(List<CameraData> cameras);
        void onDriverYaw(DriverYawReason driverYawReason);
        void setCityName(String cityName);
        void setAutoZoom(boolean enabled);
        void hideGuidePanel();
        void setZoomLevel(int zoomLvl);
        void showRouteTag(CameraData cameraData, boolean simple);
        void onCameraItem(CameraItem cameraItem);
        void hideSpeedPanel();
        void onExploreCameraEvent(ArrayList<CameraItem> cameraItems);
        void onQuanoTorEvent(QuanoTorEvent event);
        void onParallelRoadInfo(ParallelRoadInfo parallelRoadInfo);
        void onTrafficResult(NavigationTrafficResult trafficResult);
        void onTrafficCause(TrafficCauseInfo trafficCauseInfo);
        /**
         * Unlike every other callback this returns a result, an int passed back to the invoker, so
         * an empty body will not compile and some value must be returned or an exception thrown.
         */
        int onStatusCode(voice.VoiceBroadcast statusInfo);
        void setCongestionLevel(int level);
        void onIndexUpdate(String name, int value);
        void showLaneLine();
        void showNaviText();
        void onCameraInfoList(String name, ArrayList<CameraItem> cameraItems);
        void refreshCameras();
        void hideArrivalInfo();
        void onSpeakNotice(String text);
        void onSpeakText(String text);
        void onOffRoute(int reason);
        // Callbacks that NavigationListenerAdapter implements.
        void hideCameraInfo();
        void hideLaneInfo();
        void hideLaneSign();
        void hideLaneView();
        void hideRouteBubble();
        void onNavResume();
        /**
         * onNavStart, onNavPause, onNavResume and onNavStop are all declared, but nothing here
         * enforces that they arrive in that order.
         */
        void onNavStart();
        void onRouteUpdated();
        void setBubbleVisible(boolean visible);
        void setCompassVisible(boolean visible);
        void setCurrentRoad(String roadName);
        void setRouteVisible(boolean visible);
        void setSignText(String text);
        void setSpeedLimit(int speedLimit);
        void setTrafficText(String text);
}
