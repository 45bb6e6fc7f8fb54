// Stand-in for the business SDK's home page settings: the card style of the home message cards, off.
package com.didi.sdk.business.api;

public class HomeConfig {

    private static final HomeConfig INSTANCE = new HomeConfig();

    private boolean cardStyleEnabled;

    public static HomeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCardStyleEnabled() {
        return cardStyleEnabled;
    }
}
