/*
 * One shared flag marks whether the session is open: initialize sets it and reset clears it.
 */
package com.didi.sdk.business.core.home.api;

/**
 * The home page's data session: opened when the home page is created, closed when it goes away.
 */
public class HomeDataApi {

    private static final HomeDataApi INSTANCE = new HomeDataApi();

    /**
     * Volatile, so a change made on one thread is seen by reads on other threads.
     */
    private volatile boolean initialized;

    public static HomeDataApi getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        initialized = true;
    }

    public void reset() {
        initialized = false;
    }
}
