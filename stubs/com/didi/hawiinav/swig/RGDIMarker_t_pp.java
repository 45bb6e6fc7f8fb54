// Stand-in for the navigation engine's native out-pointer RGDIMarker_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGDIMarker_t_pp {
    private RGDIMarker_tArray value;

    public RGDIMarker_t_pp cast() {
        return this;
    }

    public RGDIMarker_tArray value() {
        return value;
    }

    public void assign(RGDIMarker_tArray value) {
        this.value = value;
    }
}
