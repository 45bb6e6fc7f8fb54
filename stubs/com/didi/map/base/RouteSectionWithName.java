// Stand-in for the map SDK's named road section: the route point range [startNum, endNum] and its road name (UTF-16LE bytes).
package com.didi.map.base;

public class RouteSectionWithName {
    public int startNum;
    public int endNum;
    public byte[] roadName;
}
