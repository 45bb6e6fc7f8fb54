/*
 * Has a single method, so a lambda can implement it.
 */
package app.navigation2;

import com.didi.hawiinav.core.engine.car.EnlargeCalculator;

/**
 * Told when the car leaves the route.
 */
public interface RouteEventListener {
    void onOffRoute(EnlargeCalculator.RouteOffInfo info);
}
