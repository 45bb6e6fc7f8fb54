/*
 * The push and a successful reply take the same path, because handleReply unwraps the response's
 * data and calls handle. Either way, the cached order is updated, the order detail is fetched
 * again, and the result is broadcast.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * 修改目的地的结果（推送或司机回复成功）：更新缓存订单的目的地，重新请求订单详情，并广播结果
 */
public class ModifyDestResultParser extends AbsModifyDestPushMsgParser<ModifyDestinationResultModel> {

    public ModifyDestResultParser() {
        super(ModifyDestinationResultModel.class);
    }

    @Override
    public int getErrorCode() {
        return TYPE_RESULT;
    }

    @Override
    public void handle(ModifyDestinationResultModel model) {
        NOrderInfo order = OrderCache.getInstance().getOrder(model.oid);
        // The cached order is edited only when it exists and the result carries a non-null
        // dest_name. The name, both coordinates and the route-changed flag are then set together.
        if (order != null && model.toAddress != null) {
            order.mToAddr = model.toAddress;
            order.mToLat = model.toLat;
            order.mToLng = model.toLng;
            order.isRouteChanged = true;
        }
        // The refetch and the broadcast run even when the cache held no such order or no new
        // address came.
        ModifyDestinationHelper.fetchOrderAndLogDestination(model.oid);
        ModifyDestinationHelper.broadcastResult(model);
    }

    @Override
    public void handleReply(ModifyDestinationReplyResponse response) {
        // A reply with no response or no data changes nothing and broadcasts nothing.
        if (response != null && response.data != null) {
            handle(response.data);
        }
    }
}
