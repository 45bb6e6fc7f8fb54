// Stand-in for the vendor-neutral map layer's marker info window; no member of it is called.
package com.didi.common.map.model;

public class InfoWindow {
}
