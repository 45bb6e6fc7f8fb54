/*
 * Holds the third-party login settings as static fields shared across the process, written through
 * the setters and read through the getters, for example by LoginTextAdapter. Each field is null
 * until its setter runs, and a later call simply overwrites the earlier value.
 */
package com.didi.unifylogin.api;

public class LoginThirdApi {

    public static String channelId;

    public static String scheme;
    public static String packageName;

    public static String appKey;

    public static String appSecret;

    public static String redirectUrl;

    public static String thirdPartyId;

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        LoginThirdApi.channelId = channelId;
    }

    public static String getScheme() {
        return scheme;
    }

    public static void setScheme(String scheme) {
        LoginThirdApi.scheme = scheme;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        LoginThirdApi.appKey = appKey;
    }

    public static void setAppSecret(String appSecret2) {
        appSecret = appSecret2;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getRedirectUrl() {
        return redirectUrl;
    }

    public static void setRedirectUrl(String redirectUrl) {
        LoginThirdApi.redirectUrl = redirectUrl;
    }

    public static void setPackageName(String packageName) {
        LoginThirdApi.packageName = packageName;
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * thirdPartyId has a setter but no getter here, so it can only be read through the public
     * field.
     */
    public static void setThirdPartyId(String thirdPartyId) {
        LoginThirdApi.thirdPartyId = thirdPartyId;
    }
}
