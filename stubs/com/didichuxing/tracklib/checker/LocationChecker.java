// Stand-in for the trip-safety tracking SDK's location checker contract: the scenes it takes, its order, and the points it is handed.
package com.didichuxing.tracklib.checker;

import androidx.annotation.NonNull;

public interface LocationChecker<T> {
    int getSceneBit();

    boolean accepts(int scene);

    void onLocation(@NonNull T location);

    void init(DetectCallback callback);

    int getOrder();

    boolean isEnabled();

    void onStop();

    void reset();
}
