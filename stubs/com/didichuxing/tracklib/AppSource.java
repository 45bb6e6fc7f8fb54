// Stand-in for the trip-safety tracking SDK's app source: which of the host's apps runs the tracker.
package com.didichuxing.tracklib;

public enum AppSource {
    DIDI_DRIVER,
    DIDI_HITCHHIKING
}
