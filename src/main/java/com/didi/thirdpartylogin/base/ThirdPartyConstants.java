/*
 * Fixed provider ID strings for the one-key login variants.
 */
package com.didi.thirdpartylogin.base;

public class ThirdPartyConstants {
    public static final String aliProvider = "oneKeyAli";
    public static final String clProvider = "oneKeyCL";
    public static final String mobProvider = "oneKeyMob";
}
