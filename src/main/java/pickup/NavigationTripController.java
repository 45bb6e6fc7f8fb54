/*
 * Trip controller that only carries the map it was built with, exposed as a final public field.
 */
package pickup;

import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

/**
 * The pick-up trip's controller: the map of the navigation it was made from.
 */
public class NavigationTripController implements BaseOrderContract.Controller {
    public final DidiMap map;

    public NavigationTripController(DidiMap map) {
        this.map = map;
    }
}
