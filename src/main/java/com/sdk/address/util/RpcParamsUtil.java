/*
 * Builds a new map of common parameters (platform, language tag, app version name and code), then
 * copies the caller's map over it.
 */
package com.sdk.address.util;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The query parameters every address-module request carries, with the request's own ones on top.
 */
public class RpcParamsUtil {

    public static Map<String, Object> buildParams(Context context, Map<String, Object> params) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("platform", "android");
        result.put("lang", Locale.getDefault().toLanguageTag());
        result.put("appversion", SystemUtil.getVersionName());
        result.put("vcode", SystemUtil.getVersionCode());
        if (params != null) {
            // Copied last, so a caller's key replaces a common one: passing "lang" overrides the
            // device language.
            result.putAll(params);
        }
        return result;
    }
}
