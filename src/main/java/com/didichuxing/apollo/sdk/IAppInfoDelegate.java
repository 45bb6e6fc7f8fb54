/*
 * Single-method callback the toggle client queries for the app's version string.
 */
package com.didichuxing.apollo.sdk;

/**
 * Tells the toggle client which app asks; the version goes with each config request.
 */
public interface IAppInfoDelegate {
    String getAppVersion();
}
