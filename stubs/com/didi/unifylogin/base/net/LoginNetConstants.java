// Stand-in for the sign-in SDK's server addresses: keeps the base, API and agreement-page URLs the app sets.
package com.didi.unifylogin.base.net;

public class LoginNetConstants {
    private static volatile String baseUrl;
    private static volatile String apiUrl;
    private static volatile String h5Url;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    public static void setH5Url(String url) {
        h5Url = url;
    }
}
