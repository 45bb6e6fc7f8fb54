// Stand-in for the navigation engine's native out-pointer RGMarkerSection_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGMarkerSection_t_pp {
    private RGMarkerSection_tArray value;

    public RGMarkerSection_t_pp cast() {
        return this;
    }

    public RGMarkerSection_tArray value() {
        return value;
    }

    public void assign(RGMarkerSection_tArray value) {
        this.value = value;
    }
}
