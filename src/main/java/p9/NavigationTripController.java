/*
 * Passes the given OrderNavigation to its RouteRequestAdapter superclass and adds only the empty
 * presenter contract.
 */
package p9;

import com.didi.nav.sdk.common.navigation.OrderNavigation;
import com.didi.nav.sdk.driver.order.trip.RouteRequestAdapter;

public class NavigationTripController extends RouteRequestAdapter implements NavigationContracts.PresenterContract {


    public NavigationTripController(OrderNavigation naviPilot) {
        super(naviPilot);
    }

}
