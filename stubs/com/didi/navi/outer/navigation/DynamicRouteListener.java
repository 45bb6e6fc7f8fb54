// Stand-in for the navigation SDK's listener for a better route found while navigating.
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public interface DynamicRouteListener {
    void onDynamicRouteFound(TextParam textParam, int type, int windowType);

    /** A quicker route found and offered at once: its eta, toll, prompt and kinds. */
    default void onRapidDynamicRouteFound(long eta, String tollMoney, String chooseNewMsg, int type,
            int informationType) {
    }

    /** The engine switched to a quicker route by itself. */
    default void onRapidAutoSwitchRoute(long routeId, String msg, int counter) {
    }

    /** Searching a new route failed with the engine's error number. */
    default void onRouteFailed(int errorNumber) {
    }

    /** The driver (or the engine) chose a route of the offer. */
    default void onRouteChoosed(int type, int chooseType) {
    }

    /** The route was switched; eta of the new route and its path id. */
    default void onRouteSwitched(long eta, int pathId) {
    }

    /** The prompt data of a found route. */
    class TextParam {
        public boolean isInconsistentScence;
        public long eta;
        public String diffEda;
        public int diffJamLen;
        public String avoidEventId;
        public String windowText;
        public List<RouteSimpleInfo> routeList = new ArrayList<>();
    }

    /** One route of the prompt. */
    class RouteSimpleInfo {
        public boolean mainRoute;
        public long eda;
        public long eta;
        public boolean highLight;
        public int money;
        public int trafficLightCnt;
        public String routeId;
    }
}
