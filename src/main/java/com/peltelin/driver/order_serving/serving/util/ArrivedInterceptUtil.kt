/*
 * Runs the apply-arrived flow for the current cached order. It checks the order id and status,
 * shows a loading indicator, sends the request, and passes a successful response's intercept model
 * to showPickupCommonDialog. That method checks the order again, shows loading over the top
 * activity and hands the model to the online-state intercept service. The listener it registers
 * calls onInterceptResult, which can start the dialog again with the model's next operate type.
 */
package com.peltelin.driver.order_serving.serving.util

import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.ActivityStack
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.ToastManager
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import kotlin.jvm.JvmStatic

object ArrivedInterceptUtil {

    const val TAG = "ArrivedInterceptUtil -> "

    /**
     * 申请到达预约单流程
     */
    @JvmStatic
    fun applyArrivedAppoint() {
        val nOrderInfo = OrderCache.getInstance().currentOrder
        val oid = nOrderInfo?.mOrderId
        // A null cached order also gives a null oid, so this return keeps the non-null assertion
        // below from seeing a null order.
        if (TextUtil.isEmpty(oid)) {
            AppLogger.l().log(TAG, "applyArrivedAppoint oid is null")
            return
        }
        if (!nOrderInfo!!.canApplyArrived()) {
            AppLogger.l().log(TAG, "applyArrivedAppoint order status = ${nOrderInfo.mStatus}")
            return
        }
        // Both callbacks dismiss this loading indicator, whether the request succeeds or fails.
        LoadingManager.getInstance().showLoading()
        RequestHttpBiz().applyArrived(oid, object : NetRequestCallback<ApplyArrivedResponse> {
            override fun onReceiveResponse(
                s: String?,
                tResponse: ApplyArrivedResponse?
            ) {
                LoadingManager.getInstance().dismissLoading()
                val model = tResponse?.interceptModel
                // A missing model or a nonzero errno shows the server's errmsg as a toast. Only
                // errno 0 with a model goes on to the dialog.
                if (model == null || tResponse.errno != 0) {
                    ToastManager.getInstance().show(tResponse?.errmsg)
                } else {
                    showPickupCommonDialog(model)
                }
            }

            // A network error is only logged; the driver sees no toast.
            override fun onReceiveError(s: String?, baseNetResponse: BaseNetResponse?) {
                LoadingManager.getInstance().dismissLoading()
                AppLogger.l().log(TAG, "applyArrivedAppoint error = ${baseNetResponse?.errno}")
            }
        })
    }

    /**
     * 处理申请到达指派拦截
     */
    @JvmStatic
    fun showPickupCommonDialog(model: InterceptModel?): Boolean {
        model ?: return false
        val order = OrderCache.getInstance().currentOrder
        // This check runs on every call, including re-entry from onInterceptResult, so a chain of
        // dialogs stops once the order can no longer apply arrival.
        if (order?.canApplyArrived() != true) {
            AppLogger.l().log(TAG, "showPickupCommonDialog order status = ${order?.mStatus}")
            return false
        }
        // When the activity stack has no top activity, the loading indicator is attached to the
        // provider's activity instead.
        val topActivity =
            ActivityStack.getInstance().topActivity ?: ActivityProvider.getInstance()
                .getActivity()
        LoadingManager.getInstance().showLoading(topActivity)
        // The result is whatever the intercept service returns. The loading shown above stays
        // until clear() is called.
        return OnlineStateBusinessService.getInstance().intercept(
            InterceptParam.Builder().setInterceptListener { operateType, status, content ->
                onInterceptResult(model, operateType, status, content)
            }.build(model)
        )
    }

    /**
     * 拦截弹窗流程结束（弹窗类型 16）：收起准备弹窗时显示的加载框
     */
    @JvmStatic
    fun clear() {
        LoadingManager.getInstance().dismissLoading()
    }

    private fun onInterceptResult(
        model: InterceptModel,
        operateType: Int,
        status: Int,
        content: String?
    ) {
        // Only status 19 is handled; every other status is ignored. Status 19 moves
        // nextOperateType into operateType and shows the dialog again, so repeated 19s step
        // through successive operate types.
        when (status) {
            19 -> {
                model.operateType = model.nextOperateType
                showPickupCommonDialog(model)
            }
        }
    }
}
