/*
 * Fills the shared card with the cancel title and hides the buttons on a history page.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;

import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/**
 * 行程取消时的行程结束卡片：取消说明
 */
public class TripEndCancelView extends TripEndCardView {

    public TripEndCancelView(Context context) {
        super(context);
    }

    public void setDetailAndScene(TripEndDetail detail, int pageScene) {
        // Prefers controlDetail.title and falls back to controlTitle; a null detail leaves the
        // title as it was.
        if (detail != null && detail.controlDetail != null) {
            titleView.setText(detail.controlDetail.title);
        } else if (detail != null) {
            titleView.setText(detail.controlTitle);
        }
        buttons.setVisibility(pageScene == TripEndController.SCENE_HISTORY ? GONE : VISIBLE);
    }
}
