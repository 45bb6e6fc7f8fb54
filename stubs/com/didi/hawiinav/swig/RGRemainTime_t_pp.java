// Stand-in for the navigation engine's native out-pointer RGRemainTime_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGRemainTime_t_pp {
    private RGRemainTime_tArray value;

    public RGRemainTime_t_pp cast() {
        // Returns this object itself, where the SWIG pointer class's cast() hands back the raw
        // pointer it wraps.
        return this;
    }

    public RGRemainTime_tArray value() {
        return value;
    }

    public void assign(RGRemainTime_tArray value) {
        this.value = value;
    }
}
