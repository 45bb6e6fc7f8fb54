/*
 * Sends a drunk-passenger report for an order, and fetches report info while waiting for the
 * passenger, turning network responses into success or failure callbacks. Both paths go through
 * DrunkReportBiz with a NetRequestCallback. A response counts as success only when it is non-null,
 * has errno 0 and carries data; any other response, or a network error, ends in the failure
 * callback. The trip-info-page path reuses report and broadcasts a fixed action on success.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/**
 * The private constructor leaves only the companion members as the entry points.
 */
class DrunkReportHelper private constructor() {

    interface ReportCallback {
        abstract fun onReportSucceeded(info: DrunkReportResult.Data)

        abstract fun onReportFailed()
    }

    /**
     * Subclasses must still implement onReportFailed; an override of onReportSucceeded that skips
     * super also skips the broadcast.
     */
    abstract class TripInfoPageReportCallback : ReportCallback {

        override fun onReportSucceeded(info: DrunkReportResult.Data) {
            BroadcastUtil.sendBroadcast("com.didi.sdk.business.api.action.drunk_report_succeed")
        }
    }

    interface RequestReportInfoCallback {
        abstract fun onRequestSucceeded(info: DrunkReportInfo.Data)

        abstract fun onRequestFailed()
    }

    companion object {
        internal const val REPORT_RESULT_SHOW_DURATION_IN_SECOND: Int = 3
        internal const val REPORT_LOADING_TIMEOUT: Long = 6000L
        /**
         * Holds the same string that TripInfoPageReportCallback broadcasts as a literal, so both
         * must change together.
         */
        internal const val ACTION_TRIP_DRUNK_REPORT_SUCCEED: String = "com.didi.sdk.business.api.action.drunk_report_succeed"

        @JvmStatic
        fun reportTripInfoPage(
            orderId: String?, questionId: String?, answerType: String,
            callback: TripInfoPageReportCallback
        ) {
            // answerType is non-null here, but report still rejects it when it is empty.
            report(orderId, questionId, answerType, callback)
        }

        fun requestWhenWaitPassenger(orderId: String, callback: RequestReportInfoCallback) {
            DrunkReportBiz.requestReportInfo(
                orderId,
                object : NetRequestCallback<DrunkReportInfo> {
                    override fun onReceiveResponse(id: String?, result: DrunkReportInfo?) {
                        // errno 0 with null data is still treated as a failure.
                        if (result != null && result.errno == 0 && result.data != null) {
                            callback.onRequestSucceeded(result.data)
                            return
                        }
                        callback.onRequestFailed()
                    }

                    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                        callback.onRequestFailed()
                    }
                })
        }

        fun report(
            orderId: String?, questionId: String?, answerType: String?,
            callback: ReportCallback
        ) {
            // All three values are required; otherwise the report is cancelled
            if (TextUtil.isEmpty(orderId) ||
                TextUtil.isEmpty(questionId) ||
                TextUtil.isEmpty(answerType)
            ) {
                // On missing input the failure callback runs synchronously, before any request is
                // made.
                AppLogger.l().info("", "report cancel")
                callback.onReportFailed()
                return
            }
            // The !! assertions hold because the empty checks above have already rejected null
            // values.
            DrunkReportBiz.report(orderId!!, questionId!!, answerType!!, object : NetRequestCallback<DrunkReportResult> {
                override fun onReceiveResponse(id: String?, result: DrunkReportResult?) {
                    if (result != null && result.errno == 0 && result.data != null) {
                        callback.onReportSucceeded(result.data)
                        return
                    }
                    callback.onReportFailed()
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback.onReportFailed()
                }
            })
        }
    }
}
