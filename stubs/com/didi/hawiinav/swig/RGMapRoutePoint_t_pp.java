// Stand-in for the navigation engine's native out-pointer RGMapRoutePoint_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t_pp {
    private RGMapRoutePoint_tArray value;

    public RGMapRoutePoint_t_pp cast() {
        return this;
    }

    public RGMapRoutePoint_tArray value() {
        return value;
    }

    public void assign(RGMapRoutePoint_tArray value) {
        this.value = value;
    }
}
