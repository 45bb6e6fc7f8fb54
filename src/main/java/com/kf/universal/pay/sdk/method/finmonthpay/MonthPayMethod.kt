/*
 * Starts a monthly payment through the HebeTask SDK and turns its outcome into PayMethod callbacks
 * and a ThirdPayResult. pay reads order fields from the prepay info's month-pay parameters as JSON
 * and adds the travel id from extraParams. It then builds HebePayKfParams and launches the SDK
 * with the stored context, which must be an Activity. Each SDK outcome is reported both to
 * mCallBack and to notifyPayResult.
 */
package com.kf.universal.pay.sdk.method.finmonthpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.didi.sdk.util.ToastHelper
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import com.xiaojukeji.finance.hebe.HebePayKfParams
import com.xiaojukeji.finance.hebe.HebeTask
import com.xiaojukeji.finance.hebe.IHebeCallBack

import org.json.JSONException
import org.json.JSONObject

class MonthPayMethod(private val context: Context) : PayMethod(context) {

    public override fun <T : Any?> isSupported(payParam: T): Boolean {
        return true
    }

    override fun getMethodId(): Int {
        return 308
    }

    override fun <T : Any?> isAvailable(payParam: T): Boolean {
        return true
    }

    // Reports the failure to the callback on the main thread
    private fun notifyCallbackOnMain() {
        // The post makes onError run later on the main thread, so in onFail it arrives after
        // notifyPayResult and the toast.
        Handler(Looper.getMainLooper()).post(object: Runnable {
            override fun run() {
                mCallBack?.onError()
            }
        })
    }

    override fun getOrder(): Int {
        return 0
    }

    override fun pay(payParam: PrepayInfo) {
        val json: JSONObject
        // If the params are absent or not valid JSON, parsing throws and pay returns without
        // calling the callback or reporting a pay result.
        try {
            json = JSONObject(payParam.monthPayParams?.toJson() ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        // The opt getters return empty strings or 0 for missing keys, so partial JSON still builds
        // params.
        val orderId = json.optString("orderId")
        val bizInfo = json.optString("bizInfo")
        val actualAmount = json.optLong("actualAmount")
        val contractInfo = json.optString("contractInfo")
        val travelId: String? = extraParams?.travelId

        val builder = HebePayKfParams.Builder(travelId, orderId, bizInfo, actualAmount)
        builder.setUtmSource("pigApp")
        builder.setUtmMedium("pigPay")
        builder.setUtmCampaign("checkstand")
        builder.setUtmContent("addNewCard")
        builder.setChannelId("YOUR_CHANNEL_ID")
        builder.setContractInfo(contractInfo)

        // The cast throws ClassCastException when this method was created with a context that is
        // not an Activity.
        HebeTask.getInstance().startPay(context as Activity, builder.build(), object : IHebeCallBack.PayCallBack {
            override fun onFail(vararg msg: String?) {
                notifyCallbackOnMain()
                notifyPayResult(ThirdPayResult.PAY_FAIL)
                // Only the first message is shown; with no messages, no toast appears.
                if (msg.isNotEmpty() == true) {
                    ToastHelper.showToast(context, msg[0])
                }
            }

            override fun onCancel() {
                // Cancel ends the pay with error code 1, as the other pay methods do.
                mCallBack?.onError(1, "")
                notifyPayResult(ThirdPayResult.PAY_CANCEL)
            }

            override fun onSuccess() {
                mCallBack?.onComplete()
                notifyPayResult(ThirdPayResult.PAY_SUCCESS)
            }
        })
    }


}
