// Stand-in for the navigation engine's native driver off-route reason struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGDriverYawReasonInfo_t {
    private int hasReason;
    private int[] toastText = new int[0];
    private int[] extraData = new int[0];

    public int getHasReason() {
        return hasReason;
    }

    public int[] getToastText() {
        return toastText;
    }

    public int[] getExtraData() {
        return extraData;
    }
}
