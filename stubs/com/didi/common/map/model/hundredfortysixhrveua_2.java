// Stand-in for the vendor-neutral map layer's polyline options under their short name; no member of them is called.
package com.didi.common.map.model;

public class hundredfortysixhrveua_2 {
}
