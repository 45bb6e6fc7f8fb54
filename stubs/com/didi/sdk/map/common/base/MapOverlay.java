// Stand-in for the map SDK's common overlay base of the pick-on-map pages; no member of it is called.
package com.didi.sdk.map.common.base;

public abstract class MapOverlay {
}
