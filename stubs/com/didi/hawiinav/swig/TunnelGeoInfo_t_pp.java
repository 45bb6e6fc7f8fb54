// Stand-in for the navigation engine's native out-pointer TunnelGeoInfo_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class TunnelGeoInfo_t_pp {
    private TunnelGeoInfo_tArray value;

    /**
     * Returns this object itself, where the SWIG pointer class's cast() hands back the raw pointer
     * it wraps.
     */
    public TunnelGeoInfo_t_pp cast() {
        return this;
    }

    public TunnelGeoInfo_tArray value() {
        return value;
    }

    public void assign(TunnelGeoInfo_tArray value) {
        this.value = value;
    }
}
