/*
 * Base page that builds its view when onPageClose runs, points the view back at this presenter and
 * binds it, and passes any non-null model to the dispatcher as an event.
 */
package pay.page;

import contract.PresenterLifecycle;
import d60.PayPage;
import app.pay.view.PayPresenter;

public abstract class BasePresenter extends PayPage<PayPresenter> implements PresenterLifecycle {

    public PayPresenter view;

    public abstract PayPresenter createView();

    @Override
    public void setModel(Object model) {
        if (model != null) {
            dispatcher.onEvent(model);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onPageClose() {
        if (getPageContext() != null) {
            view = createView();
        }
        view.setPresenter(this);
        bindView(view);
    }
}
