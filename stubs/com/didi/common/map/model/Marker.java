// Stand-in for the vendor-neutral map layer's marker.
package com.didi.common.map.model;

import com.didi.common.map.Map;

public class Marker extends hundredfortysixikblkwljo_2 {
    private Map.OnMarkerClickListener onClickListener;

    public Marker(Map map, hundredfortysixxtrykxbg options) {
        super(map, options);
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setOnClickListener(Map.OnMarkerClickListener listener) {
        this.onClickListener = listener;
    }
}
