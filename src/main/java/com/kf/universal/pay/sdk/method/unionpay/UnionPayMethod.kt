/*
 * Starts a transparent activity with the prepay order info and maps the string result it returns
 * to completion or an error on the inherited callback. isSupported and checkParam accept every
 * input.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.content.Context
import android.content.Intent
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

class UnionPayMethod<T : PrepayInfo?> constructor(context: Context) : PayMethod(context) {
    override fun <T> isSupported(t: T): Boolean {
        return true
    }

    override fun getPayMethodId(): Int {
        return 209
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun <T> checkParam(t: T): Boolean {
        return true
    }

    override fun pay(payParam: PrepayInfo) {
        // The callback is registered before the activity starts so that the activity can report
        // through upCallback.
        UnionPayTransparentActivity.setCallback(upCallback)
        // This is null when unionPayParams is absent, and a null extra is then passed on.
        val orderInfo = payParam.unionPayParams?.orderInfo
        val intent = Intent(
            mContext,
            UnionPayTransparentActivity::class.java
        )
        intent.putExtra("orderInfo", orderInfo)
        mContext.startActivity(intent)
    }

    private val upCallback: IUPPayCallBack = object : IUPPayCallBack {
        override fun onResult(resultCode: String?) {
            // "cancel" gives error code 1; any other string, including null, gives 5.
            when (resultCode) {
                "success" -> {
                    mCallBack?.onComplete()
                }

                "cancel" -> {
                    mCallBack?.onError(
                        1,
                        ""
                    )
                }

                else -> {
                    mCallBack?.onError(
                        5,
                        ""
                    )
                }
            }
        }
    }
}
