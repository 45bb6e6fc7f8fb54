// Stand-in for the navigation SDK's listener for a better route found while navigating.
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public interface DynamicRouteListener {
    void onDynamicRouteFound(TextParam textParam, int type, int windowType);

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
