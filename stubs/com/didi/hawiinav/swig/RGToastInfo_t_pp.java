// Stand-in for the navigation engine's native out-pointer RGToastInfo_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGToastInfo_t_pp {
    private RGToastInfo_tArray value;

    /**
     * Returns this object itself, where the SWIG pointer class's cast() hands back the raw pointer
     * it wraps.
     */
    public RGToastInfo_t_pp cast() {
        return this;
    }

    public RGToastInfo_tArray value() {
        return value;
    }

    public void assign(RGToastInfo_tArray value) {
        this.value = value;
    }
}
