/*
 * Registered under type 53, it forwards each parsed request unchanged to
 * ModifyDestinationHelper.broadcastRequest. The base class has already dropped malformed or empty
 * pushes.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/**
 * 乘客申请修改目的地的推送：广播给服务页面的修改目的地卡片
 */
public class ModifyDestRequestParser extends AbsModifyDestPushMsgParser<RequestModifyDestinationModel> {

    public ModifyDestRequestParser() {
        super(RequestModifyDestinationModel.class);
    }

    @Override
    public int getErrorCode() {
        return TYPE_REQUEST;
    }

    @Override
    public void handle(RequestModifyDestinationModel model) {
        ModifyDestinationHelper.broadcastRequest(model);
    }
}
