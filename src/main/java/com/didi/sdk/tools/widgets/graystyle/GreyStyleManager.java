/*
 * init sets the flag at once from the cache, then lets the requester's callback replace the flag
 * and persist the new value. isGrey reads the volatile flag, so a value written by the callback on
 * any thread is seen.
 */
package com.didi.sdk.tools.widgets.graystyle;

import android.app.Application;

import com.peltelin.driver.gray.net.GreyStyleRequester;

import greyconfig.GreyStyleConfig;
import greystyle.GreyStyleCache;

/**
 * The app's grey (mourning) mode: starts from the cached mode, asks the server for the current
 * one and caches the answer.
 */
public final class GreyStyleManager {

    private static volatile boolean grey;

    private GreyStyleManager() {
    }

    public static void init(final Application app, GreyStyleRequester requester, final GreyStyleCache cache,
                            GreyStyleConfig config) {
        grey = cache.load(app);
        // Until this callback runs, isGrey returns the cached value, and if it never runs, the
        // cached value stays in effect.
        requester.request(config.getApiName(), result -> {
            grey = result;
            cache.save(app, result);
        });
    }

    public static boolean isGrey() {
        return grey;
    }
}
