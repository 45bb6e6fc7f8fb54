/*
 * Builds the serving page's map component, with a map-router view driven by FlowMapPresenter.
 * createView adds the view to the parent only when a parent is passed. onCreate runs the base
 * setup first and then asks the presenter to draw the route for whichever order is current.
 */
package com.peltelin.driver.order_serving.serving.component.map;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;

/**
 * 服务中页面的地图：按当前订单的状态设置接驾、等待或送驾路线
 */
public class FlowMapComponent extends BaseComponent<FlowMapView, FlowMapPresenter> {

    @Override
    public FlowMapView createView(Context context, ViewGroup viewGroup, String params) {
        FlowMapView view = new FlowMapView(context);
        if (viewGroup != null) {
            viewGroup.addView(view);
        }
        return view;
    }

    @Override
    public FlowMapPresenter createPresenter(Context context, String params) {
        return new FlowMapPresenter(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (mPresenter != null) {
            mPresenter.refreshByCurrentOrder();
        }
    }
}
