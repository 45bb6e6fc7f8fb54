/*
 * A callback that is invoked with each position change event of the driver.
 */
package app.bridge3;

import com.didichuxing.swarm.toolkit.LocationChangeEvent;

/**
 * Told of each new position of the driver.
 */
public interface LocationChangeListener {
    void onLocationChanged(LocationChangeEvent event);
}
