// Stand-in for the business SDK's feature toggles entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class Toggle {
    private static final Toggle INSTANCE = new Toggle();

    public static Toggle getInstance() {
        return INSTANCE;
    }
}
