// Stand-in for the identity-check SDK's face check business: holds the start parameters that a BusinessFlow runs it with.
package com.didi.security.diface.bioassay;

import com.didi.safety.onesdk.OneSdkParam;

public class FaceBusiness {
    public final OneSdkParam param;

    public FaceBusiness(OneSdkParam param) {
        this.param = param;
    }
}
