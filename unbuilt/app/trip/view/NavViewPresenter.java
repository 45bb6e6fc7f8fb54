/*
 * Implements the navigation page view on top of TripPageBase. It returns the inherited presenter
 * and host view to callers and forwards bottom-margin changes to the inherited trip page.
 */
package app.trip.view;

import com.didi.nav.sdk.driver.order.trip.TripPageBase;
import com.didi.nav.sdk.OrderHostContract.OrderHostView;

/**
 * Navi Presenter
 */
public class NavViewPresenter extends TripPageBase<NavContract.Presenter> implements  NavContract.View{

    public NavViewPresenter(OrderHostView hostView, int mapPaddingBottom) {
        super(hostView, mapPaddingBottom);
    }

    @Override
    public NavContract.Presenter createContent() {
        return presenter;
    }

    @Override
    public OrderHostView getMainView() {
        return hostView;
    }

    @Override
    public void onBottomMarginChanged(boolean show) {
        this.tripPage.notifyBottomMarginChanged(show);
    }


}
