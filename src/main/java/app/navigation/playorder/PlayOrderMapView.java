/*
 * Map view for the play-order page; it passes route data straight to BaseMapView and narrows the
 * stored presenter to the play-order presenter type.
 */
package app.navigation.playorder;

import app.navigation.base.BaseMapView;
import app.navigation.base.NavContract;

public class PlayOrderMapView  extends BaseMapView<PlayOrderContract.BusinessPresenter> implements PlayOrderContract.MapView {

    public PlayOrderMapView(com.didi.nav.sdk.MapHostContract.MapHost host) {
        super(host);
    }

    @Override
    public void setRouteData(NavContract.BusinessPresenter data) {
        super.setRouteData(data);
    }

    @Override
    public PlayOrderContract.BusinessPresenter getPresenter() {
        // The cast throws ClassCastException if a presenter of another type was stored.
        return (PlayOrderContract.BusinessPresenter) presenter;
    }

}
