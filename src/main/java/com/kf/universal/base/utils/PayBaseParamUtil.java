/*
 * Reads the host's request params through the param proxy the host registered. Every read fetches
 * the proxy's whole map anew, and with no proxy, or a proxy returning null, the map is empty.
 */
package com.kf.universal.base.utils;

import android.content.Context;

import com.kf.universal.base.open.proxy.IParamProxy;
import com.kf.universal.base.proxy.ParamProxyHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's params for the pay requests, read through the param proxy that the host set.
 */
public final class PayBaseParamUtil {

    private PayBaseParamUtil() {
    }

    /** The host's value for the key, "" when there is none. */
    public static String getParam(Context context, String key) {
        Object value = getExtraParams(context).get(key);
        // Any value type becomes text, so 42 gives "42"; a missing key gives "".
        return value == null ? "" : value.toString();
    }

    /** The host's value for the key, as text ("" when there is none). */
    public static String getStringParam(Context context, String key) {
        // Same result as getParam.
        return getParam(context, key);
    }

    /** All of the host's params (token included), empty while no proxy is set. */
    public static Map<String, Object> getExtraParams(Context context) {
        IParamProxy proxy = ParamProxyHolder.getParamProxy();
        // Returns the proxy's map as given, without copying it.
        HashMap<String, Object> params = proxy == null ? null : proxy.getParams(context);
        return params == null ? new HashMap<>() : params;
    }
}
