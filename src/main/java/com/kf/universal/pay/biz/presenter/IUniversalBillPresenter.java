/*
 * Declares a bill presenter that fetches bill detail and accepts an Interceptor for intents,
 * cancels, bill data and results. BillCallback reports whether a bill fetch succeeded or failed.
 */
package com.kf.universal.pay.biz.presenter;

import android.content.Intent;

import androidx.annotation.Keep;

import com.kf.universal.pay.sdk.method.model.PayBillDetail;

@Keep
public interface IUniversalBillPresenter {

    /**
     * 获取账单详情
     */
    void getBillDetail();

    void setInterceptor(Interceptor interceptor);

    interface Interceptor {

        /**
         * 在意图跳转时的拦截
         *
         * @param intent
         */
        void onIntent(Intent intent);

        /**
         * 在返回/取消等情况的拦截
         */
        void onCancel();

        /**
         * 拦截账单信息
         *
         * @param data
         */
        void onBillDetail(PayBillDetail data);

        void onResult(Intent intent,int resultCode);

    }


    /**
     * 账单回调
     */
    interface BillCallback {

        /**
         * 获取账单成功
         * @param data
         */
        void onSuccess(PayBillDetail data);

        /**
         * 获取账单失败
         */
        void onFailure();
    }

}
