// Stand-in for the vendor-neutral map layer's list of map vendors.
package com.didi.common.map;

public enum MapVendor {
    DIDI, DMAP_ONLY, TENCENT, GOOGLE, AMAP, EMPTY_MAP
}
