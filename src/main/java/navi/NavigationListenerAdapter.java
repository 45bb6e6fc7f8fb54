/*
 * Every method has an empty body, so a subclass overrides only the events it handles and the rest
 * are dropped. Several events come in pairs, such as onEnlargeShown with onEnlargeHidden and
 * onCrossingShown with onCrossingHidden. Overriding only one half of a pair leaves the other a
 * no-op, so a picture shown by one would not be taken down by its partner.
 */
package navi;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;

import app.navigation.NaviEventInfo;
import message.NaviMessage;

/**
 * The guidance events the car navigation engine sends to its host, each a no-op here, so a
 * listener overrides only the events it uses.
 */
public class NavigationListenerAdapter {
    public void onParallelRoad(ParallelRoadInfo info) {
    }

    public void onOrderRouteTraffic(TrafficData traffic) {
    }

    public void onNaviEvent(NaviEventInfo info) {
    }

    public void onYaw(DriverYawReason reason) {
    }

    public void onNaviStarted() {
    }

    public void onArrived(NavArrivedEventBackInfo info) {
    }

    public void onNaviStopped() {
    }

    /**
     * PassPointInfo carries the waypoint's index and passed flag. PassPointDetail declares no
     * members of its own.
     */
    public void onPassPoint(String s, PassPointInfo passPointInfo, PassPointDetail passPointDetail) {
    }

    public void onRouteRefreshed() {
    }

    public void onGpsStatusChanged(boolean flag) {
    }

    public void onCameraReset() {
    }

    public void onLimitSpeed(int speed) {
    }

    public void onRoadNameChanged(String s) {
    }

    public void onTunnelChanged(boolean flag) {
    }

    public void onRouteSwitched() {
    }

    public void onGuideFinished() {
    }

    public void onTextMessage(String s) {
    }

    public void onRemainDistanceChanged(int distance) {
    }

    public void onNightModeChanged(boolean flag) {
    }

    public void onNextRoadName(String s) {
    }

    public void onEnlargeHidden() {
    }

    public void onCameraVisibilityChanged(boolean flag) {
    }

    public void onRecalculateStarted() {
    }

    public void onLaneVisibilityChanged(boolean flag) {
    }

    /**
     * There are two hint events: this one takes a list under a string key, and onHintUpdated takes
     * a single NaviHint. A subclass that wants every hint overrides both.
     */
    public void onHintsUpdated(String s, ArrayList<NaviHint> list) {
    }

    public void onCrossingHidden() {
    }

    public void onServiceAreaHidden() {
    }

    public void onEnlargeShown(String s, Drawable drawable, int i) {
    }

    public void onTrafficIconChanged(boolean flag) {
    }

    public void onArrivedEvent(String s, NavArrivedEventBackInfo info) {
    }

    public void onVoiceText(String s) {
    }

    public void onTrafficUpdated() {
    }

    public void onCrossingShown(String s, Drawable drawable) {
    }

    public void onSatelliteLost() {
    }

    public void onCarPositionChanged(LatLng latlng) {
    }

    public void onNaviEventText(String s, NaviEventInfo info) {
    }

    public void onTrafficResult(NavigationTrafficResult result) {
    }

    public void onTrafficSegments(ArrayList<Integer> list, ArrayList<LatLng> points) {
    }

    public void onStatusChanged(NaviStatus status) {
    }

    /**
     * The only event with a result. The default answers 0 to every message, whatever its content,
     * unless a subclass returns something else.
     */
    public int onNaviMessage(NaviMessage message) {
        return 0;
    }

    public void onRemainTime(String s, int time) {
    }

    public void onRouteLabel(String s, String label) {
    }

    public void onCameraDistances(String s, int count, long[] distances) {
    }

    public void onDistanceToNextEvent(String s, int distance) {
    }

    public void onHintUpdated(NaviHint hint) {
    }
}
