/*
 * A stateless object making two POST calls to the common host, both built with ThreadType.MAIN.
 * One fetches an order's report info, and the other sends one answer to one question, with the
 * result going to the callback. Neither call returns what request gives back, so callers have
 * nothing to hold on to.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/**
 * 醉酒上报的网络请求：查询上报信息、提交回答
 */
object DrunkReportBiz {

    /**
     * The order id goes out as "order_id" here, not the "oid" that the serving requests use.
     */
    fun requestReportInfo(orderId: String, callback: NetRequestCallback<DrunkReportInfo>) {
        NetRequestManager.getInstance().request(
            NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setApi("dDrunkReportInfo")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("order_id", orderId)
                .build(),
            callback
        )
    }

    /**
     * One call per answer; the question id and answer type are strings passed through unchanged.
     */
    fun report(orderId: String, questionId: String, answerType: String, callback: NetRequestCallback<DrunkReportResult>) {
        NetRequestManager.getInstance().request(
            NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setApi("dDrunkReport")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("order_id", orderId)
                .addParam("question_id", questionId)
                .addParam("answer_type", answerType)
                .build(),
            callback
        )
    }
}
