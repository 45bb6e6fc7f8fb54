/*
 * Single-callback interface, run once the first config request after startup is over, with its
 * boolean outcome.
 */
package com.didichuxing.apollo.sdk;

/**
 * Told when the first config request after startup has ended.
 */
public interface IStartupCallback {
    void onStartup(boolean fetched);
}
