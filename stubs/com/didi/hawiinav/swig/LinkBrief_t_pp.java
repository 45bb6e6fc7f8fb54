// Stand-in for the navigation engine's native out-pointer LinkBrief_t_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class LinkBrief_t_pp {
    private LinkBrief_tArray value;

    public LinkBrief_t_pp cast() {
        return this;
    }

    public LinkBrief_tArray value() {
        return value;
    }

    public void assign(LinkBrief_tArray value) {
        this.value = value;
    }
}
