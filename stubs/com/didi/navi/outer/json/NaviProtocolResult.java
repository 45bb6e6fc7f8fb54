// Stand-in for the navigation SDK's route-protocol answer: raw payload with its charset, or the already parsed route events and traffic times.
package com.didi.navi.outer.json;

import java.util.List;

import traffic.LineItem;
import traffic.TrafficTime;

public class NaviProtocolResult {
    public byte[] data;
    public String charset;
    public List<LineItem> routeEvents;
    public List<TrafficTime> trafficTimes;
}
