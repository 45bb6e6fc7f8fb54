// Stand-in for the navigation engine's native mission button struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_t {
    private int buttonType;
    private int buttonValue;
    private int[] buttonTitle = new int[0];
    private int[] buttonPicUrl = new int[0];

    public int getButtonType() {
        return buttonType;
    }

    public int getButtonValue() {
        return buttonValue;
    }

    public int[] getButtonTitle() {
        return buttonTitle;
    }

    public int[] getButtonPicUrl() {
        return buttonPicUrl;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setButtonValue(int buttonValue) {
        this.buttonValue = buttonValue;
    }

    public void setButtonTitle(int[] buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setButtonPicUrl(int[] buttonPicUrl) {
        this.buttonPicUrl = buttonPicUrl;
    }
}
