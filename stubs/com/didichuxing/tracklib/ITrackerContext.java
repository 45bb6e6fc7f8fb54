// Stand-in for the trip-safety tracking SDK's tracker contract: the app key and secret that the host hands in.
package com.didichuxing.tracklib;

public interface ITrackerContext {

    String getAppKey();

    String getAppSecret();
}
