// Stand-in for the vendor-neutral map layer's marker icon options; no member of them is called.
package com.didi.common.map.model;

public class MarkerIconOptions {
}
