// Stand-in for the vendor-neutral map layer's ground overlay options.
package com.didi.common.map.model;

public class GroundOverlayOptions {
}
