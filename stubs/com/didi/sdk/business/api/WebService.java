// Stand-in for the business SDK's web page service entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class WebService {
    private static final WebService INSTANCE = new WebService();

    public static WebService getInstance() {
        return INSTANCE;
    }
}
