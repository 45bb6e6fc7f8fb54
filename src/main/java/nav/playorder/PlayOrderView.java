/*
 * Host view for play-order navigation. It wraps an OrderHostView and returns the presenter typed
 * as NavigationView.Presenter.
 */
package nav.playorder;

import com.didi.nav.sdk.NavHost.OrderHostView;

import navbase.BaseNavContract;
import navbase.BaseNavHostView;

public class PlayOrderView extends BaseNavHostView<NavigationView.Presenter>
        implements  NavigationView.Container{

    public PlayOrderView(OrderHostView orderHostView){
        super( orderHostView);
    }

    @Override
    public void setPresenter(BaseNavContract.Presenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public NavigationView.Presenter getPresenter() {
        // The cast assumes setPresenter was given a NavigationView.Presenter; any other presenter
        // throws ClassCastException here.
        return (NavigationView.Presenter) presenter;
    }

    @Override
    public OrderHostView getMainView() {
        return mainView;
    }
}
