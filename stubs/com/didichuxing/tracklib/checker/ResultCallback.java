// Stand-in for the trip-safety tracking SDK's checker result callback: a checker of points of type T reports a risk with its data.
package com.didichuxing.tracklib.checker;

public interface ResultCallback<T> {
    void onResult(ConfigType type, Object... data);
}
