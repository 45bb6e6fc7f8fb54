// Stand-in for the navigation engine's native out-pointer RGReasonForUnreasonableRoute_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableRoute_t_pp {
    private RGReasonForUnreasonableRoute_tArray value;

    public RGReasonForUnreasonableRoute_t_pp cast() {
        return this;
    }

    public RGReasonForUnreasonableRoute_tArray value() {
        return value;
    }

    public void assign(RGReasonForUnreasonableRoute_tArray value) {
        this.value = value;
    }
}
