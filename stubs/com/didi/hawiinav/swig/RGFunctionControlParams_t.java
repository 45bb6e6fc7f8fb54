// Stand-in for the navigation engine's native function switch parameters struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGFunctionControlParams_t {
    private RGFunctionConfigTypeEnum_t type;
    private boolean open;

    public void setType(RGFunctionConfigTypeEnum_t type) {
        this.type = type;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
