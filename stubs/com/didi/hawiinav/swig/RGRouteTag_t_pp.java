// Stand-in for the navigation engine's native out-pointer RGRouteTag_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGRouteTag_t_pp {
    private RGRouteTag_tArray value;

    /**
     * Returns this object itself, where the SWIG pointer class's cast() hands back the raw pointer
     * it wraps.
     */
    public RGRouteTag_t_pp cast() {
        return this;
    }

    public RGRouteTag_tArray value() {
        return value;
    }

    public void assign(RGRouteTag_tArray value) {
        this.value = value;
    }
}
