/*
 * Declares what the passenger info card of an order in service offers its presenter. The presenter
 * pushes the destination, trip status, status message, tags, category icon, late-arrival control,
 * IM session and navigation state through these setters. It calls onDestroy when the card is torn
 * down. Because the contract extends DetectCallback, an implementation also has to meet that
 * interface.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.base.DetectCallback;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;

import java.util.List;

public interface IPassengerInfoView extends DetectCallback {

    void setPresenter(PassengerInfoPresenter presenter);

    // 设置终点地址信息
    void setToAddress(String address);

    // 设置状态相关信息
    void setOrderInfo(NOrderInfo info);

    void setTags(List<TagInfo> tags);

    // 设置订单所属品类
    void setCategoryIcon(String iconPath);

    // 更新按钮样式
    void updateContactButton(IMServiceProvider.ContactBtnControlInfo cbi);

    // 销毁逻辑
    void onDestroy();

    void updateLateControl(OrderLateControl lateControl);

    void setIMSessionId(long sessionId);

    void setStatusMsg(CharSequence message);

    void setMsgBoxTextVisibility(boolean visible);

    void setTripStatus(String tripStatus);

    /**
     * In the shown implementation, navigation mode hides the tag list and the late-arrival
     * message.
     */
    void setNaving(boolean naving);
}
