// Stand-in for the business SDK's page navigation entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class PageNavigator {
    private static final PageNavigator INSTANCE = new PageNavigator();

    public static PageNavigator getInstance() {
        return INSTANCE;
    }
}
