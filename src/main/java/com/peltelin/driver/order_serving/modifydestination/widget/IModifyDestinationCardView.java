/*
 * The presenter drives the card through this view. It shows a request, updates the countdown in
 * seconds, locks the replies once one is sent, and finally hides the card.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import com.didi.sdk.business.view.base.DetectCallback;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/**
 * 修改目的地卡片
 */
public interface IModifyDestinationCardView extends DetectCallback {

    void showRequest(RequestModifyDestinationModel model);

    /**
     * 剩余秒数
     */
    void updateLeftTime(int seconds);

    /**
     * 卡片不可操作（回复发出后）
     */
    void dismissView();

    /**
     * 收起卡片
     */
    void dismissCard();
}
