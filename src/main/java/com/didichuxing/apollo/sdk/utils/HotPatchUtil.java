/*
 * Reports HotPatch support as the constant true, with no conditions.
 */
package com.didichuxing.apollo.sdk.utils;

public class HotPatchUtil {
    
    /**
     * 是否支持HotPatch
     */
    public static boolean isHotPatchEnabled() {
        return true;
    }
}
