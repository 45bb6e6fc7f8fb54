// Stand-in for the vendor-neutral map layer's geo point of a ground overlay; no member of it is called.
package com.didi.common.map.model;

public class GeoPoint {
}
