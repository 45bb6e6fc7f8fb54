// Stand-in for the navigation SDK's route/traffic answer: the raw answer and what was parsed from it.
package com.didi.navi.outer.json;

import java.util.ArrayList;
import java.util.List;

public class RoutePayload {
    public int retCode;
    public byte[] naviEvents;
    public String encoding;
    public long saveTime;
    public String extra;
    public boolean needTraffic;
    public boolean parsed;
    public long rainbowExpireTime;
    public long serverTime;
    public List<Integer> etas;
    public ArrayList<OptionalRoute> optionalRoutes;
    public byte[] eventData;
    public byte[] extendData;
    /** The current route's events, and the other routes'. */
    public NaviEventItem navEvent;
    public ArrayList<NaviEventItem> routeList;

    /** Remaining times of an alternative route. */
    public static class OptionalRoute {
        public long routeId;
        public List<Integer> etaSec;
    }

    public static class Item {
    }
}
