package app.navigation.base;

import com.didi.nav.sdk.hundredfortysixvfqscxo_2;

/**
 * Base of a navigation page's map view: the host it draws in and the business presenter that holds the route data.
 */
public abstract class BaseMapView<P extends NavContract.BusinessPresenter> {
    public final hundredfortysixvfqscxo_2.hundredfortysixvfqscxo_3 host;
    public NavContract.BusinessPresenter presenter;

    public BaseMapView(hundredfortysixvfqscxo_2.hundredfortysixvfqscxo_3 host) {
        this.host = host;
    }

    public void setRouteData(NavContract.BusinessPresenter data) {
        this.presenter = data;
    }

    public abstract P getPresenter();
}
