/*
 * Trip presenter typed on the navigation view contract. It returns the presenter it was given as
 * its content view and, after the base start logic, tells the order navigator that the bottom
 * margin changed.
 */
package p9;

import com.didi.nav.sdk.NaviHost.OrderHostView;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public class TripOrderPresenter extends com.didi.nav.sdk.driver.order.trip.BaseTripPresenter<NavigationContracts.ViewContract> implements NavigationContracts.TripContract {

    public TripOrderPresenter(OrderHostView orderHostView) {
        super(orderHostView, 0);
    }

    @Override
    public void setPresenter(BaseOrderContract.Presenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public NavigationContracts.ViewContract createContent() {
        // The cast throws ClassCastException if the presenter that was set does not implement
        // ViewContract; a null presenter returns null.
        return (NavigationContracts.ViewContract) presenter;
    }

    @Override
    public OrderHostView getMainView() {
        return hostView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart so the base setup is already done.
        orderNavigator.notifyBottomMarginChanged(true);
    }
}
