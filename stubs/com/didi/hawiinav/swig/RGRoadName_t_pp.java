// Stand-in for the navigation engine's native out-pointer RGRoadName_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGRoadName_t_pp {
    private RGRoadName_tArray value;

    /**
     * Returns this object itself, where the SWIG pointer class's cast() hands back the raw pointer
     * it wraps.
     */
    public RGRoadName_t_pp cast() {
        return this;
    }

    public RGRoadName_tArray value() {
        return value;
    }

    public void assign(RGRoadName_tArray value) {
        this.value = value;
    }
}
