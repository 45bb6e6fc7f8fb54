// Stand-in for the navigation engine's yaw (off-route) reason: a toast text and extra data.
package com.didi.navi.core.model;

public class DriverYawReason {
    private String toastText;
    private String extraData;

    public String getToastText() {
        return toastText;
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
