// Stand-in for the vendor-neutral map layer's ready callback: receives the map once it exists (null when it could not be made).
package com.didi.common.map;

public interface OnMapReadyCallback {
    void onMapReady(Map map);
}
