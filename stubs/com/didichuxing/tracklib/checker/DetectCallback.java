// Stand-in for the trip-safety tracking SDK's detection callback, handed to a location checker when it starts.
package com.didichuxing.tracklib.checker;

public interface DetectCallback {
    void onDetected(ConfigType type, Object... data);
}
