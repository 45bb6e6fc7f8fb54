/*
 * Groups the view, presenter and main-view interfaces of the trip navigation page.
 */
package app.trip.view;

import com.didi.nav.sdk.OrderHostContract.OrderHostView;

public interface NavContract {

    interface View {
        void onBottomMarginChanged(boolean show);

        OrderHostView getMainView();
    }

    interface Presenter {
    }

    interface MainView {
    }

}
