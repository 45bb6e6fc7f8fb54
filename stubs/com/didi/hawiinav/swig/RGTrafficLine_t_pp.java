// Stand-in for the navigation engine's native out-pointer RGTrafficLine_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGTrafficLine_t_pp {
    private RGTrafficLine_tArray value;

    /**
     * Returns this object itself, where the SWIG pointer class's cast() hands back the raw pointer
     * it wraps.
     */
    public RGTrafficLine_t_pp cast() {
        return this;
    }

    public RGTrafficLine_tArray value() {
        return value;
    }

    public void assign(RGTrafficLine_tArray value) {
        this.value = value;
    }
}
