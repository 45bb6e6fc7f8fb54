/*
 * Wires the bottom bar's view and presenter together: createView builds a BottomBarView inflated
 * into the given parent, and createPresenter builds a BottomBarPresenter from the context alone.
 * onBind then routes the view's full-slide event into the presenter's slide confirmation.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;

public class BottomBarComponent extends BaseComponent<IBottomBarView, BottomBarPresenter> {

    @Override
    public void onBind(IBottomBarView v, final BottomBarPresenter p) {
        // Binding is skipped when either side is missing, so no slide listener is installed in
        // that case.
        if (null == v || null == p) {
            return;
        }
        v.setSlideFullListener(view -> p.onSlideConfirm());
    }

    @Override
    public IBottomBarView createView(Context context, ViewGroup viewGroup, String params) {
        return new BottomBarView(context, viewGroup, params);
    }

    @Override
    public BottomBarPresenter createPresenter(Context context, String params) {
        return new BottomBarPresenter(context);
    }

}
