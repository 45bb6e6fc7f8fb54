/*
 * A trip-end card whose action buttons depend on the scene and whose title shows the detail's
 * payment status title.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;

import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/**
 * 订单完成（或查看历史订单）时的行程结束卡片
 */
public class TripEndDetailView extends TripEndCardView {

    public int scene;

    public TripEndDetailView(Context context) {
        super(context);
    }

    /**
     * Remembers the scene and hides the inherited buttons only for the history scene; every other
     * scene shows them.
     */
    public void setScene(int scene) {
        this.scene = scene;
        buttons.setVisibility(scene == TripEndController.SCENE_HISTORY ? GONE : VISIBLE);
    }

    public void showDetail(TripEndDetail detail) {
        titleView.setText(detail == null ? null : detail.payStatusTitle);
    }
}
