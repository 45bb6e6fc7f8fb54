// Stand-in for the identity-check SDK's audio check business: holds the start parameters that a BusinessFlow runs it with.
package com.didi.security.diaudio;

import com.didi.safety.onesdk.OneSdkParam;

public class AudioBusiness {
    public final OneSdkParam param;

    public AudioBusiness(OneSdkParam param) {
        this.param = param;
    }
}
