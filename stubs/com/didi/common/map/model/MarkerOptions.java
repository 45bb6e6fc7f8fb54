// Stand-in for the vendor-neutral map layer's marker options.
package com.didi.common.map.model;

public class MarkerOptions extends hundredfortysixxtrykxbg {
}
