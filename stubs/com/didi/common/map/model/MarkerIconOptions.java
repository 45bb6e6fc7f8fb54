// Stand-in for the vendor-neutral map layer's marker icon options under their short name; no member of them is called.
package com.didi.common.map.model;

public class MarkerIconOptions {
}
