/*
 * Wires the passenger card into the serving page. createView builds the card and adds it to the
 * parent when one is given. createPresenter makes the card's presenter. onBind hands that
 * presenter to the view, so the card's buttons can call back into it.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;

/**
 * 服务中页面的乘客卡片
 */
public class PassengerInfoComponent extends BaseComponent<IPassengerInfoView, PassengerInfoPresenter> {

    @Override
    public void onBind(IPassengerInfoView v, PassengerInfoPresenter p) {
        // Binding is skipped when either side was not created.
        if (null == v || null == p) {
            return;
        }
        v.setPresenter(p);
    }

    @Override
    public IPassengerInfoView createView(Context context, ViewGroup viewGroup, String params) {
        PassengerInfoView view = new PassengerInfoView(context);
        if (viewGroup != null) {
            viewGroup.addView(view);
        }
        return view;
    }

    @Override
    public PassengerInfoPresenter createPresenter(Context context, String params) {
        return new PassengerInfoPresenter(context);
    }
}
