// Stand-in for the navigation engine's native toast text of a route struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGToastInfo_t {
    private RGToastKindEnum kind = RGToastKindEnum.Toast_None;
    private int[] text = new int[0];

    public RGToastKindEnum getKind() {
        return kind;
    }

    public int[] getText() {
        return text;
    }
}
