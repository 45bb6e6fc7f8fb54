// Stand-in for the navigation SDK's route request state: its type and error code.
package com.didi.navi.outer.navigation;

public class NavigationStateWrapper {
    private int type;
    private int errorCode;

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
