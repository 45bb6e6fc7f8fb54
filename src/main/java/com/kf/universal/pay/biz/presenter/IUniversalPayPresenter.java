/*
 * Declares a pay presenter's contract: fetching pay info, paying, polling, quitting and fetching
 * bill detail. It also has setters for goods, cart action, channel ids, trade id, times card,
 * coupon, pay method and a flag. PayCallback and PayViewCallback listeners are added through
 * addCallBack and addPayViewCallBack. An Interceptor can be asked about errors and intercepting,
 * and it receives model updates, intents and navigations. getPayParams and getPayInfoCache return
 * state the implementation holds, and onActivityResult receives activity results.
 */
package com.kf.universal.pay.biz.presenter;

import android.content.Intent;

import androidx.annotation.Keep;

import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.callback.PayViewCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.sdk.method.model.PayInfo;

@Keep
public interface IUniversalPayPresenter {

    /**
     * Names the step passed to Interceptor.shouldHandleError. doPay and doPoll take
     * IUniversalPayView.Action instead, which is a separate type.
     */
    enum Action {
        GET_PAY_INFO, PREPAY, PAY, POLL, CLOSED, GET_PAY_STATUS,

    }

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant with
     * the value 1.
     */
    int FLAG_CONFIRM_ARRIVAL = 1;

    void doGetPayInfo();

    /**
     * @param type
     */
    void doPay(IUniversalPayView.Action type);


    /**
     * 轮询接口
     *
     * @param pollId:    本次轮询id
     * @param pollState: 轮询状态
     */
    void doPoll(IUniversalPayView.Action pollId, PollState pollState);

    /**
     * 轮询接口
     *
     * @param action:--Action
     */
    void doPoll(IUniversalPayView.Action action);

    /**
     * 直接退出支付
     *
     * @param isFinish
     */
    void doQuit(boolean isFinish);

    /**
     * 直接获取订单详情
     */
    void getBillDetail();

    void setGoodsID(String goodsId);

    void setGoodsCartAction(int cartAction);

    /**
     * 添加渠道id
     * @param channelID
     */
    void addChannelId(int channelID);

    /**
     * 移除渠道id
     * @param channelID
     */
    void removeChannelID(int channelID);

    void setOutTradeId(String outTradeId);

    void setTimesCardID(String timesCardID);

    void setCouponID(String couponID);

    /**
     * 改变支付信息
     * @param payType
     * @param isRefreshPrice 是否刷新价钱
     */
    void changePayInfo(int payType,boolean isRefreshPrice);

    /**
     * 改变支付信息
     * @param payType
     */
    void changePayInfo(int payType);

    void setPayMethod(int payMethod, String paySession);

    /**
     * 返回此次支付传入的payParams
     * @return
     */
    UniversalPayParams getPayParams();

    PayInfo getPayInfoCache();


    void setInterceptor(Interceptor interceptor);

    void addCallBack(PayCallback callBack);

    void addPayViewCallBack(PayViewCallback callBack);

    void setFlag(int flag);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface Interceptor {
        /**
         * 支付接口错误拦截
         */
        boolean shouldHandleError(Action action, com.kf.universal.base.http.model.Error error);

        boolean shouldIntercept();

        /**
         * model回调
         *
         * @param model
         */
        void onModelUpdate(UniversalViewModel model);

        /**
         * 在意图跳转时的拦截
         * @param intent
         */
        void onIntent(Intent intent);

        /**
         * Unlike onIntent, this receives a request code along with the intent.
         */
        void onNavigate(Intent intent,int requestCode);

    }
}
