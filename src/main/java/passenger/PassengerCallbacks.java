/*
 * Declares the listener that receives each new list of passenger points during a pick-up.
 */
package passenger;

import com.didichuxing.map.maprouter.sdk.base.PassengerPoint;

import java.util.List;

/**
 * Callbacks of the passengers' locations during a pick-up.
 */
public interface PassengerCallbacks {

    interface LocationListener {
        void onPassengerLocationChange(List<PassengerPoint> validPointList);
    }
}
