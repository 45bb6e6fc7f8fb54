// Stand-in for the navigation engine's native out-pointer ng_char_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class ng_char_pp {
    private SWIGTYPE_p_unsigned_char value;

    /**
     * Returns this object itself, where the SWIG pointer class's cast() hands back the raw pointer
     * it wraps.
     */
    public ng_char_pp cast() {
        return this;
    }

    public SWIGTYPE_p_unsigned_char value() {
        return value;
    }

    public void assign(SWIGTYPE_p_unsigned_char value) {
        this.value = value;
    }
}
