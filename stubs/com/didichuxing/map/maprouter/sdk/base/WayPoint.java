// TODO stand-in comment
package com.didichuxing.map.maprouter.sdk.base;

public class WayPoint {

    public Object location;

    public Object name;

    public Object uid;

    public Object title;

    public Object icon;

    public Object poiId;

    public Object poiName;

    public Object poiAddress;
}
