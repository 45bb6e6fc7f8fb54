// Stand-in for the navigation engine's native out-pointer ng_wchar_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class ng_wchar_pp {
    private SWIGTYPE_p_unsigned_short value;

    public ng_wchar_pp cast() {
        return this;
    }

    public SWIGTYPE_p_unsigned_short value() {
        return value;
    }

    public void assign(SWIGTYPE_p_unsigned_short value) {
        this.value = value;
    }
}
