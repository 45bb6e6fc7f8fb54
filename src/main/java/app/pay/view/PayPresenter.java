package app.pay.view;

import paymodel.PayData;

/**
 * Presenter that also exposes a view; isBound reports whether bindData has run.
 */
public interface PayPresenter extends HasView {
    void bindData(PayData payData);

    boolean isBound();

    void onEvent(Object obj);

    /** The page presenter that drives this view. */
    void setPresenter(pay.page.BasePresenter presenter);
}
