/*
 * A map-router map view used as the serving page's map; getView returns the view itself, so this
 * object is what gets shown, with no wrapper.
 */
package com.peltelin.driver.order_serving.serving.component.map.view;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.view.base.DetectCallback;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

/**
 * flow模式的地图：地图路线 SDK 的地图视图，其 presenter 由 {@code FlowMapPresenter} 驱动
 */
public class FlowMapView extends MapRouterView implements DetectCallback {

    public FlowMapView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
