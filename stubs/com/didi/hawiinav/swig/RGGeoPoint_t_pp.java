// Stand-in for the navigation engine's native out-pointer RGGeoPoint_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGGeoPoint_t_pp {
    private RGGeoPoint_tArray value;

    public RGGeoPoint_t_pp cast() {
        return this;
    }

    public RGGeoPoint_tArray value() {
        return value;
    }

    public void assign(RGGeoPoint_tArray value) {
        this.value = value;
    }
}
