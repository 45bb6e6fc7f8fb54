/*
 * Holds two callback interfaces supplied by the host. NaviCallback receives guidance updates, and
 * isActive is its only member that returns a value. SearchRouteCallback receives a route search's
 * start, then a success with its result wrapper or a failure.
 */
package navigation;

import android.graphics.drawable.Drawable;

import com.didi.map.core.element.StreetViewOfDest;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.ParallelRoadInfo;

import java.util.ArrayList;

/**
 * The navigation facade's outward callbacks: guidance state it passes on to its host.
 */
public interface NavigationApi {

    /** Guidance updates passed on to the host while a navigation runs. */
    interface NaviCallback {
        /**
         * The one query the facade can put to the host; every other member only takes an update.
         */
        boolean isActive();

        void onArrived();

        void onBannerShow(String name, Drawable icon, int type);

        void onEventWithId(long eventId, String text);

        void onFacilityList(ArrayList<NavHighwayFacility> facilities);

        void onLandscapeChanged();

        void onLayoutChange();

        void onNameUpdate(String title, String content);

        void onNightModeChanged(boolean night);

        void onOverlayToggle(boolean shown);

        /**
         * Parallel roads arrive through two members, onParallelRoad and onParallelRoadUpdate, both
         * taking a ParallelRoadInfo.
         */
        void onParallelRoad(ParallelRoadInfo info);

        void onQuit();

        void onRedraw();

        void onReset();

        void onStreetViewOfDest(StreetViewOfDest dest);

        void setExchangeLandscape(boolean exchange);

        void onArrivedInfo(com.didi.navi.core.model.NavArrivedEventBackInfo info);

        void onDismissed();

        /**
         * Takes a plain Object, so an implementer must check or cast the cached info's type
         * itself.
         */
        void onCacheLoaded(Object cachedInfo);

        /**
         * Lanes arrive in two forms with different LaneInfo types. Here it is a list of
         * lane.LaneInfo; updateLaneInfo takes a single navengine.LaneInfo.
         */
        void onLaneList(java.util.List<lane.LaneInfo> lanes);

        /**
         * The main route and the alternative route come as separate lists of points through their
         * own members.
         */
        void showMainRoute(java.util.List<com.didi.map.outer.model.LatLng> routePoints);

        void showAltRoute(java.util.List<com.didi.map.outer.model.LatLng> routePoints);

        void updateRoadIndex(int index, String roadName);

        void onRoadSign(String roadCode);

        void onSetDistanceToNextEvent(int distance);

        void onCodeUpdate(int code);

        void onRemainTime(int seconds);

        void onRemainingWarning(String warning);

        /**
         * Options arrive two ways: by string key and value here, or by int id and value through
         * onNavOptionChanged.
         */
        void onOptionUpdate(String key, String value);

        void onNavOptionChanged(int optionId, String value);

        void onParallelRoadUpdate(ParallelRoadInfo info);

        void updateLaneInfo(navengine.LaneInfo laneInfo);
    }

    /** Result of a route search started by the host (e.g. on a destination change). */
    interface SearchRouteCallback {
        void onSearchStart();

        void onSearchSuccess(com.didi.navi.outer.navigation.SearchRouteResultWrapper wrapper);

        /**
         * Carries no reason; only the success callback gets a result.
         */
        void onSearchFailed();
    }
}
