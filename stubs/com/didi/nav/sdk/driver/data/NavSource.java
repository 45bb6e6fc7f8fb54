// TODO stand-in comment
package com.didi.nav.sdk.driver.data;

public enum NavSource {
        NORMAL_NAV, DRAW, CAR_POOL_NAV;

    private int value;

    private int code;

    public int getCode() {
        return code;
    }

    public Object hundredfortysixvfqscxo() { // ret?
        return null;
    }

    public int getValue() {
        return value;
    }
}
