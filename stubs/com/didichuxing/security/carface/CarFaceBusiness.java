// Stand-in for the identity-check SDK's car-face check business: holds the start parameters that a BusinessFlow runs it with.
package com.didichuxing.security.carface;

import com.didi.safety.onesdk.OneSdkParam;

public class CarFaceBusiness {
    public final OneSdkParam param;

    public CarFaceBusiness(OneSdkParam param) {
        this.param = param;
    }
}
