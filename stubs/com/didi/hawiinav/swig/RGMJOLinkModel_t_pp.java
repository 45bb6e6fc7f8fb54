// Stand-in for the navigation engine's native out-pointer RGMJOLinkModel_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class RGMJOLinkModel_t_pp {
    private RGMJOLinkModel_tArray value;

    public RGMJOLinkModel_t_pp cast() {
        return this;
    }

    public RGMJOLinkModel_tArray value() {
        return value;
    }

    public void assign(RGMJOLinkModel_tArray value) {
        this.value = value;
    }
}
