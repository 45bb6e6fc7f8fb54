// Stand-in for the identity-check SDK's business flow: its camera and detection engines are not here, so a started flow reports the scene as not supported.
package com.didi.safety.onesdk.business;

import android.content.Context;

import com.didi.safety.onesdk.OneSdkParam;

import core.OneSdkCore;
import result.ErrorCode;

public class BusinessFlow<T> {
    public final Context context;
    public final OneSdkParam param;
    public final T business;

    public BusinessFlow(Context context, OneSdkParam param, T business) {
        this.context = context;
        this.param = param;
        this.business = business;
    }

    public void start() {
        OneSdkCore.sendResult(ErrorCode.SCENE_NOT_SUPPORTED);
    }
}
