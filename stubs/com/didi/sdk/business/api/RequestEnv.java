// Stand-in for the business SDK's request environment entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class RequestEnv {
    private static final RequestEnv INSTANCE = new RequestEnv();

    public static RequestEnv getInstance() {
        return INSTANCE;
    }
}
