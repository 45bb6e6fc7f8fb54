// Stand-in for the business SDK's WeChat sign-in: there is no WeChat sign-in here, so no account is signed in.
package com.didi.sdk.business.api;

public class WechatAuth {

    public static boolean isLoggedIn() {
        return false;
    }
}
