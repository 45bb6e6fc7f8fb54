// Stand-in for the navigation SDK's route event record: type, data and the route it belongs to.
package com.didi.navi.outer.json;

public class NaviEventItem {
    public int eventType;
    public byte[] eventData;
    public String eventTag;
}
