/*
 * Keeps the host's order view, fixed at construction, and a mutable presenter. The field is typed
 * as plain Presenter, so setPresenter accepts any presenter. Returning the P is left to each
 * subclass's getPresenter.
 */
package navbase;

import com.didi.nav.sdk.NavHost.OrderHostView;

/**
 * Base of a navigation page's host container: the host's order view and the page's presenter.
 */
public abstract class BaseNavHostView<P extends BaseNavContract.Presenter> {
    public final OrderHostView mainView;
    public BaseNavContract.Presenter presenter;

    public BaseNavHostView(OrderHostView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(BaseNavContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public abstract P getPresenter();

    public OrderHostView getMainView() {
        return mainView;
    }
}
