/*
 * Holds the page's pure decisions over the scene codes below: the title text, the scene correction
 * from the fetched detail, and which controls a page scene allows.
 */
package com.peltelin.driver.order_serving.tripend;

import android.content.Context;
import android.text.TextUtils;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;

import java.util.List;

/**
 * 行程结束页的规则。场景：1 订单完成，2 行程取消，3 查看历史订单
 */
public class TripEndController {

    public static final int SCENE_FINISH = 1;
    public static final int SCENE_CANCEL = 2;
    public static final int SCENE_HISTORY = 3;

    /**
     * 标题：取消为“行程已取消”，历史为“订单详情”，完成为“行程结束”（多单时带单数）
     */
    public String buildTitle(Context context, List<TripEndOrderInfo> orders, int scene) {
        if (scene == SCENE_CANCEL) {
            return context.getString(R.string.hh_main_trip_end_title_cancel);
        }
        if (scene == SCENE_HISTORY) {
            return context.getString(R.string.hh_main_trip_end_title_history);
        }
        // A finished trip with several orders uses the counted title, where 3 orders fill the
        // format argument with 3; a null or single-order list falls back to the plain title.
        if (orders != null && orders.size() > 1) {
            return context.getString(R.string.hh_main_trip_end_title_orders, orders.size());
        }
        return context.getString(R.string.hh_main_trip_end_title);
    }

    /**
     * 服务端给出取消管控说明时，完成场景改为取消场景；历史场景不变
     */
    public int resolveScene(int scene, TripEndDetail detail) {
        // Only a non-empty controlDetail title changes the scene: finish 1 with such a title
        // returns 2, cancel 2 stays 2, and history 3 is never changed.
        if (scene != SCENE_HISTORY && detail != null && detail.controlDetail != null
                && !TextUtils.isEmpty(detail.controlDetail.title)) {
            return SCENE_CANCEL;
        }
        return scene;
    }

    /**
     * 只有查看历史订单时可以直接关闭；完成和取消需要司机选择继续听单或收车
     */
    public boolean showCloseButton(int pageScene) {
        return pageScene == SCENE_HISTORY;
    }

    /**
     * 只有订单完成时可以发起收款
     */
    public boolean isPayable(int pageScene) {
        return pageScene == SCENE_FINISH;
    }
}
