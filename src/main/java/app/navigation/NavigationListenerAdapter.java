/*
 * No-op implementation of NavigationListener in which every callback has an empty body except
 * onStatusCode, which returns 0. A listener can extend it and override only the callbacks it
 * needs, while the rest silently drop their arguments. Nothing here keeps state or forwards calls,
 * so calling super from an override has no effect.
 */
package app.navigation;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import camera.CameraData;
import guidance.GuideEvent;
import voice.VoiceBroadcast;
import guidance.NavRequest;
import guidance.SpeakState;
import map.route.model.RouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Because this concrete class implements every interface method, any method added to
 * NavigationListener without a default body must also get an empty body here, or this class stops
 * compiling.
 */
public class NavigationListenerAdapter implements NavigationListener {
    /**
     * The visibility and mode setters from here to setNightMode ignore their flag, so a subclass
     * that shows or hides parts of the screen must override each one it relies on.
     */
    @Override
    public void setCompassVisible(boolean b) {

    }

    @Override
    public void setLightMode(boolean b) {

    }

    @Override
    public void setBubbleVisible(boolean b) {

    }

    @Override
    public void setRouteVisible(boolean b) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onProgressUpdate(int i) {

    }

    @Override
    public void setTrafficVisible(boolean b) {

    }

    @Override
    public void setSpeedVisible(boolean b) {

    }

    @Override
    public void setNightMode(boolean b) {

    }

    /**
     * The destination, road, sign and title text setters in this class all discard their string,
     * null included, because the body never touches it.
     */
    @Override
    public void setDestinationName(String s) {

    }

    /**
     * The default status handling reports 0 for every VoiceBroadcast. Subclasses that need another
     * code must override this.
     */
    @Override
    public int onStatusCode(VoiceBroadcast status) {
        return 0;
    }

    /**
     * onNavStart, onNavStop, onNavPause and onNavResume are all empty, so the adapter enforces no
     * order among them and tracks no started or paused state.
     */
    @Override
    public void onRouteEvent(RouteLine routeLine) {

    }

    @Override
    public void onNavStart() {

    }

    @Override
    public void onNavStop() {

    }

    @Override
    public void clearRouteOverlay() {

    }

    @Override
    public void showLaneIcon(@Nullable String text, @Nullable Drawable icon) {

    }

    @Override
    public void showBanner(String s, Drawable drawable, int i) {

    }

    @Override
    public void showRouteTag(CameraData cameraInfo, boolean b) {

    }

    @Override
    public void showArrivalPanel() {

    }

    /**
     * The hide methods, like the show methods, do nothing here, so override both members of a pair
     * when one of them gains behaviour.
     */
    @Override
    public void hideCongestionBar() {

    }

    @Override
    public void hideLaneView() {

    }

    @Override
    public void hideGuidePanel() {

    }

    @Override
    public void hideTrafficBar() {

    }

    @Override
    public void hideLaneBar() {

    }

    @Override
    public void showSignIcon(String code, Drawable icon) {

    }

    @Override
    public void hideHighwayPanel() {

    }

    /**
     * Camera callbacks such as onCameraInfo, onCameraItem, onCameraList, onCameraGroup,
     * onCameraInfoList and onExploreCameraEvent receive camera data that this adapter drops
     * unread.
     */
    @Override
    public void onCameraInfo(boolean b, CameraData cameraInfo) {

    }

    @Override
    public void hideCameraInfo() {

    }

    @Override
    public void hideCameraView() {

    }

    @Override
    public void hideSignBanner() {

    }

    @Override
    public void hideRouteBubble() {

    }

    @Override
    public void hideLaneSign() {

    }

    @Override
    public void hideRouteTip() {

    }

    @Override
    public void showNotice(int i, String code) {

    }

    @Override
    public void onJsonResult(com.didi.navi.outer.json.JsonResult jsonResult) {

    }

    /**
     * The default never reads the NavArrivedEventBackInfo, so a null argument raises nothing here,
     * but an override that reads it should check for null.
     */
    @Override
    public void onArrived(NavArrivedEventBackInfo navArrivedEventBackInfo) {

    }

    @Override
    public void onArrivedDetail(String s, NavArrivedEventBackInfo info) {

    }

    @Override
    public void onLostVoices(NavLostVoicesInfo navLostVoicesInfo) {

    }

    /**
     * The long[] argument is never indexed, so an empty or null array does nothing in the default.
     */
    @Override
    public void onTimesUpdate(String s, int i, long[] l) {

    }

    @Override
    public void onStreetView(StreetViewOfDest streetViewOfDest) {

    }

    @Override
    public void onSetTrafficEvent(List<Long> list) {

    }

    /**
     * Receives the route key string together with the latest AttachResult and ViewSize. The
     * default drops all three.
     */
    @Override
    public void onRouteResultUpdate(String s, AttachResult result, ViewSize
            trajectory) {

    }

    @Override
    public void onTimeUpdate(long l, String s) {

    }

    @Override
    public void onDriverYaw(DriverYawReason driverYawReason) {

    }

    /**
     * Route geometry arrives as an Integer list and a LatLng list, and both are ignored; any check
     * that their lengths agree belongs in an override.
     */
    @Override
    public void onRoutePointsLegacy(ArrayList<Integer> arrayList, ArrayList<LatLng> latLngs) {

    }

    @Override
    public void onRouteSegments(String s, List<RouteInfo> list, int i) {

    }

    @Override
    public void onLocationInfo(LocationInfo locationInfo) {

    }

    @Override
    public void onRouteReady() {

    }

    @Override
    public void onRemainingTime(long l) {

    }

    @Override
    public void onRouteRefresh() {

    }

    @Override
    public void onCameraItem(CameraItem cameraEvent) {
    }

    @Override
    public void onQuanoTorEvent(QuanoTorEvent parkEvent) {

    }

    @Override
    public void onCameraList(List<CameraData> cameraList) {
    }

    /**
     * The highway callbacks, onHighwayInfo, onHighwayDetail, onHighwayIndex and the two
     * facility-list methods, take their data and return without storing it.
     */
    @Override
    public void onHighwayInfo(HighwayInfo highwayInfo) {

    }

    @Override
    public void onHighwayDetail(String s, HighwayInfo laneDescriptor) {

    }

    @Override
    public void updateHighwayFacilities(ArrayList<NavHighwayFacility> facilityList) {

    }

    @Override
    public void showHighwayFacilities(ArrayList<NavHighwayFacility> facilityList) {

    }

    @Override
    public void onExploreCameraEvent(ArrayList<CameraItem> list) {

    }

    @Override
    public void onGuideEvent(GuideEvent guideEvent) {

    }

    @Override
    public void onNavResume() {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void hideRouteOverview() {

    }

    /**
     * Receives a sender string, a byte array and a broadcast flag; the array is neither read nor
     * kept.
     */
    @Override
    public void onDataReceived(String from, byte[] data, boolean isBroadcast) {

    }

    @Override
    public void setVoiceEnabled(boolean enable) {

    }

    @Override
    public void setBroadcastEnabled(boolean enable) {

    }

    /**
     * Two link id lists arrive and are ignored; onRouteLinks further down takes the same pair
     * after a leading string and is empty too.
     */
    @Override
    public void onLinkIdsUpdate(ArrayList<Integer> linkIds, ArrayList<Integer> priorityLinkIds) {

    }

    @Override
    public void setCurrentRoad(String s) {

    }

    @Override
    public void setNextRoadName(String s) {

    }

    @Override
    public void setRoadName(String s) {

    }

    @Override
    public void setSignText(String s) {

    }

    @Override
    public void setTrafficText(String s) {

    }

    @Override
    public void setCongestionLevel(int i) {

    }

    @Override
    public void setSpeedLimit(int i) {

    }

    @Override
    public void onRouteLinks(String s, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList1) {

    }

    @Override
    public void onCameraGroup(String s, ArrayList<CameraItem> arrayList) {

    }

    @Override
    public void onHighwayIndex(int i, HighwayInfo laneDescriptor) {

    }

    @Override
    public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {

    }

    @Override
    public void onTrafficSection(int i, NavTrafficSection navTrafficSection) {

    }

    @Override
    public void onLaneInfo(boolean b, int i, List<CameraItem> list) {

    }

    @Override
    public void onBubbleClick(@NonNull ClickBlockBubbleParam click) {

    }

    @Override
    public void onNavPause() {

    }

    /**
     * Position updates are dropped, so nothing here tracks the latest LatLng; a subclass that
     * needs it must override this method and store it.
     */
    @Override
    public void onPositionUpdate(LatLng latLng) {

    }

    @Override
    public void onSpeakState(boolean b, SpeakState speakState) {

    }

    @Override
    public void onTrafficResult(NavigationTrafficResult trafficResult) {

    }

    @Override
    public void onTextUpdate(String s, int i) {

    }

    /**
     * Receives a NavRequest and an int and acts on neither, like the text and number update
     * callbacks around it.
     */
    @Override
    public void showRouteState(NavRequest navRequest, int i) {

    }

    @Override
    public void onNumberUpdate(String s, int i) {

    }

    @Override
    public void onCodeNotice(String s, int i) {

    }

    @Override
    public void setMute(boolean mute) {

    }

    @Override
    public void onTextPair(String s, String s1) {

    }

    @Override
    public void onFlagChanged(String s, boolean b) {

    }

    @Override
    public void onParallelRoadInfo(ParallelRoadInfo info) {

    }

    @Override
    public void onTrafficSegments(@Nullable NavTrafficSectionSegments segments) {

    }

    @Override
    public void onTrafficCause(TrafficCauseInfo cause) {

    }

    @Override
    public void onRouteShapeLegacy(String s, ArrayList<Integer> arrayList, ArrayList<LatLng> latLngs) {

    }

    @Override
    public void onRouteUpdated() {

    }

    @Override
    public void clearCameraList() {

    }

    @Override
    public void hideArrivalInfo() {

    }

    @Override
    public void hideCarIcon() {

    }

    @Override
    public void hideIntersectionPanel() {

    }

    @Override
    public void hideRouteDetail() {

    }

    @Override
    public void hideSearchBox() {

    }

    @Override
    public void hideSpeedPanel() {

    }

    @Override
    public void onCameraInfoList(String s, ArrayList<CameraItem> cameraItems) {

    }

    @Override
    public void onIndexUpdate(String s, int i) {

    }

    @Override
    public void onOffRoute(int i) {

    }

    @Override
    public void onSpeakNotice(String s) {

    }

    @Override
    public void onSpeakText(String s) {

    }

    @Override
    public void refreshCameras() {

    }

    @Override
    public void setAutoZoom(boolean b) {

    }

    @Override
    public void setCityName(String s) {

    }

    @Override
    public void setPetDogEnabled(boolean b) {

    }

    @Override
    public void setRouteTitle(String s) {

    }

    @Override
    public void setSubTitle(String s) {

    }

    @Override
    public void setTmcVisible(boolean b) {

    }

    @Override
    public void setZoomLevel(int i) {

    }

    @Override
    public void showCameraView() {

    }

    @Override
    public void showLaneLine() {

    }

    @Override
    public void showNaviText() {

    }

    /**
     * Last of the callbacks; like the others it is empty, so adding behaviour means overriding it
     * in a subclass.
     */
    @Override
    public void showTrafficSignBanner() {

    }
}
