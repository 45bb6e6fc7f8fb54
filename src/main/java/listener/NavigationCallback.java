/*
 * Gathers every guidance event the controller raises into one interface with no default methods,
 * so an implementer writes all of them, even as empty bodies. Several events come in pairs that a
 * listener must track together: started and stopped, shown and hidden for the enlarged and
 * crossing pictures, and visibility flags for cameras, lanes and the traffic icon.
 */
package listener;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import java.util.ArrayList;

import app.navigation.NaviEventInfo;
import navi.NaviHint;
import navi.NaviStatus;
import navi.PassPointDetail;
import navi.PassPointInfo;

/**
 * Listener for the navigation controller's guidance events, kept by the controller that takes it
 * (NaviController.setVoiceListener).
 */
public interface NavigationCallback {
    void onNaviStarted();

    void onNaviStopped();

    void onArrived(NavArrivedEventBackInfo info);

    void onGuideFinished();

    void onCarPositionChanged(LatLng position);

    /** Metres left to the destination. */
    void onRemainDistanceChanged(int distance);

    /** Seconds left to the destination. */
    void onTimeChanged(int time);

    void onPassPoint(String routeId, PassPointInfo info, PassPointDetail detail);

    /**
     * A generic event: a numeric type, a distance and a free-form string.
     */
    void onNaviEvent(int type, int distance, String data);

    void onNaviEventText(String text, NaviEventInfo info);

    void onSetDistanceToNextEvent(int distance);

    void onRouteRefreshed();

    void onRouteSwitched();

    void onRouteLabel(String label);

    void onRecalculateStarted();

    void onGpsStatusChanged(boolean good);

    void onSatelliteLost();

    void onTunnelChanged(boolean inTunnel);

    void onCameraReset();

    void onCameraVisibilityChanged(boolean visible);

    /**
     * Camera distances come as a primitive long array with a separate count.
     */
    void onCameraDistances(int count, long[] distances);

    void onLimitSpeed(int speed);

    void onRoadNameChanged(String name);

    void onNextRoadName(String name);

    void onTextMessage(String text);

    void onMessageText(String text);

    void onEnlargeShown(String id, Drawable picture, int type);

    /**
     * Takes no id, so a listener that needs to know which picture went away must keep the id from
     * onEnlargeShown.
     */
    void onEnlargeHidden();

    void onCrossingShown(String id, Drawable picture);

    void onCrossingHidden();

    void onServiceAreaHidden();

    void onLaneVisibilityChanged(boolean visible);

    void onHintsUpdated(String routeId, ArrayList<NaviHint> hints);

    void onTrafficIconChanged(boolean visible);

    void onTrafficUpdated();

    void onTrafficSegments(ArrayList<Integer> statuses, ArrayList<LatLng> points);

    void onStatusChanged(NaviStatus status);
}
