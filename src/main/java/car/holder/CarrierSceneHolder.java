/*
 * Bundles a MarkerCarrier with a route search scene; both are given to the constructor and read
 * back through getters, and the public fields may also be reassigned directly.
 */
package car.holder;

import navmodel.MarkerCarrier;
import com.didi.nav.sdk.common.NavigationAdapter;

public class CarrierSceneHolder {
    public MarkerCarrier carrier;
    public NavigationAdapter.SearchNavigationRouteScene scene;
    public CarrierSceneHolder(MarkerCarrier carrier, NavigationAdapter.SearchNavigationRouteScene scene) {
        this.carrier = carrier;
        this.scene = scene;
    }
    public NavigationAdapter.SearchNavigationRouteScene getScene() { return scene; }
    public MarkerCarrier getCarrier() { return carrier; }
}
