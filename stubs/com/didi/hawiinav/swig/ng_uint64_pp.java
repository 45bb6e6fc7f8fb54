// Stand-in for the navigation engine's native out-pointer ng_uint64_pp: holds what the core hands back (the stand-in core hands back nothing).
package com.didi.hawiinav.swig;

public class ng_uint64_pp {
    private ng_uint64Array value;

    /**
     * Returns this object itself, where the SWIG pointer class's cast() hands back the raw pointer
     * it wraps.
     */
    public ng_uint64_pp cast() {
        return this;
    }

    public ng_uint64Array value() {
        return value;
    }

    public void assign(ng_uint64Array value) {
        this.value = value;
    }
}
