// Stand-in for the navigation SDK's navigation sources (where a navigation was started from), with their codes.
package com.didi.nav.sdk.driver.data;

public enum NavSource {
    NORMAL_NAV(1), DRAW(2), CAR_POOL_NAV(3);

    private final int value;

    NavSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
