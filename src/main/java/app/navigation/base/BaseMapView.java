/*
 * Binds a map host, fixed at construction, to a business presenter that setRouteData can replace
 * at any time. The field holds the base presenter type, so subclasses return their own typed P
 * from getPresenter.
 */
package app.navigation.base;

import com.didi.nav.sdk.MapHostContract;

/**
 * Base of a navigation page's map view: the host it draws in and the business presenter that holds the route data.
 */
public abstract class BaseMapView<P extends NavContract.BusinessPresenter> {
    public final MapHostContract.MapHost host;
    public NavContract.BusinessPresenter presenter;

    public BaseMapView(MapHostContract.MapHost host) {
        this.host = host;
    }

    public void setRouteData(NavContract.BusinessPresenter data) {
        this.presenter = data;
    }

    public abstract P getPresenter();
}
