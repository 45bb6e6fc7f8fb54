/*
 * Static slot for the IParamProxy; PayProxyHolder stores a token-adding wrapper here, and
 * getParamProxy returns null before that happens.
 */
package com.kf.universal.base.proxy;

import com.kf.universal.base.open.proxy.IParamProxy;

public class ParamProxyHolder {

    public static IParamProxy paramProxy;

    public static void setParamProxy(IParamProxy paramProxy) {
        ParamProxyHolder.paramProxy = paramProxy;
    }

    public static IParamProxy getParamProxy() {
        return paramProxy;
    }
}
