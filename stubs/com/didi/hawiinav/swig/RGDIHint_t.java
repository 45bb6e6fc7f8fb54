// Stand-in for the navigation engine's native display-item hint struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGDIHint_t {
    private RGSegHintTypeEnum segHintType = RGSegHintTypeEnum.SegHint_None;

    public RGSegHintTypeEnum getSegHintType() {
        return segHintType;
    }
}
