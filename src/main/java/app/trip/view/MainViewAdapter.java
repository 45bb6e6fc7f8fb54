/*
 * Serves RouteRequestAdapter as the NavContract main view and passes the navigation controller
 * straight to its superclass.
 */
package app.trip.view;

import com.didi.nav.sdk.common.navigation.NavigationController;
import com.didi.nav.sdk.driver.order.trip.RouteRequestAdapter;

/**
 * 主页面视图实现
 */
public class MainViewAdapter extends RouteRequestAdapter implements NavContract.MainView {

    public MainViewAdapter(NavigationController controller) {
        super(controller);
    }
}
