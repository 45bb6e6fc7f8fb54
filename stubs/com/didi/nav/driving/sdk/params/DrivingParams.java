// TODO stand-in comment
package com.didi.nav.driving.sdk.params;

public class DrivingParams {

    public static Object getInstance() { // ret?
        return null;
    }
}
