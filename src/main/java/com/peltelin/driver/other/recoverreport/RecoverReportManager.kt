/*
 * Caches which orders were in service so a later launch can report that the app was killed
 * mid-service. updateCacheByIntoCharge writes order ids, travel id and a seconds timestamp to
 * RecoverReportStorage when OrderCache holds an order id not yet cached. reportLastKill, called on
 * a later launch, reads those values back and tracks one analytics event. Both do nothing while
 * RecoverReportConfig is disabled.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DriverStatusApi
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import kotlin.jvm.JvmStatic

/**
 *
 *  服务中进发司机杀进程后，司机端上报策略
 *  1. 司机杀进程，端上不主动上报，在下次启动被动上报
 *  2. 司机进发单中的时候才进行缓存，并且在进发单中收到改单的时候进行缓存更新
 *
 */
object RecoverReportManager {
    const val TAG = "RecoverReportManager -> "

    @JvmStatic
    fun reportLastKill() {
        if (!RecoverReportConfig.isEnabled() || !DriverStatusApi.get().isServing) {
            return
        }
        val oids = RecoverReportStorage.oids
        // An empty cache tracks nothing, but VersionUtil.markReported below still runs; only the
        // early return above skips it.
        if (!TextUtil.isEmpty(oids)) {
            val param: MutableMap<String, Any> = HashMap()
            param["oid"] = oids
            // This is the time of the last cache write in seconds, not of the kill itself;
            // launch_timestamp below uses the same seconds unit.
            param["lastkill_timestamp"] = RecoverReportStorage.lastKillTimestamp
            param["launch_timestamp"] = System.currentTimeMillis() / 1000
            AnalyticsHub.getInstance().track("hh_driver_terminate_app_bt", param)
            AppLogger.getLogger().info(
                TAG + "上报：oids = " + oids + ", "
                        + "lastTime = " + param["lastkill_timestamp"]
            )
        }
        VersionUtil.markReported()
    }

    /**
     * 根据进送驾中的订单列表更新缓存
     *
     * 同一行程时追加新的订单号，否则用当前订单列表整体覆盖
     */
    @JvmStatic
    fun updateCacheByIntoCharge() {
        if (!RecoverReportConfig.isEnabled()) {
            AppLogger.getLogger().info(TAG + "updateCacheByIntoCharge apollo == false")
            return
        }
        val intoChargeOrderList = OrderCache.getInstance().orders.values
        if (intoChargeOrderList.isEmpty()) {
            AppLogger.getLogger().info(TAG + "updateCacheByIntoCharge serving order is empty")
            return
        }
        // Cached ids are one comma-joined string, and membership below is a substring test on it.
        var cacheOrderIds: String = RecoverReportStorage.oids
        val cacheTravelId = RecoverReportStorage.travelId
        if (!intoChargeOrderList.isEmpty()) {
            val cacheOrderIdsList = ArrayList<NOrderInfo>()
            for (orderInfo in intoChargeOrderList) {
                val mOrderId = orderInfo.mOrderId
                // The first order whose id is missing triggers one rewrite of the whole cache and
                // then returns, so the remaining orders are handled inside that rewrite.
                if (!cacheOrderIds.contains(mOrderId)) {
                    val mCurrentTravelId: String? =
                        OrderCache.getInstance().currentOrder?.travelId()
                    cacheOrderIds =
                        if (!TextUtil.isEmpty(cacheTravelId) && cacheTravelId == mCurrentTravelId) {
                            for (cb in intoChargeOrderList) {
                                val oid = cb.mOrderId
                                if (!cacheOrderIds.contains(oid)) {
                                    cacheOrderIdsList.add(cb)
                                }
                            }
                            for (cb in cacheOrderIdsList) {
                                cacheOrderIds = (cacheOrderIds + "," + cb.mOrderId)
                            }
                            cacheOrderIds
                        } else {
                            intoChargeOrderList.joinToString(",") { it.mOrderId }
                        }
                    val cacheTime = System.currentTimeMillis() / 1000
                    RecoverReportStorage.oids = cacheOrderIds
                    RecoverReportStorage.travelId = mCurrentTravelId
                    RecoverReportStorage.lastKillTimestamp = cacheTime
                    AppLogger.getLogger().info(
                        TAG + "更新本地缓存信息（进送驾态）：" + "oids = " + cacheOrderIds
                                + ", travelId = " + mCurrentTravelId + ", lastTime = " + cacheTime
                    )
                    return
                }
            }
        }
        // Reached only when every current order id is already in the cached string, so storage is
        // left untouched.
        AppLogger.getLogger().info(TAG + "updateCacheByIntoCharge current all order already exist")
    }

    @JvmStatic
    fun onDestroy() {
        AppLogger.getLogger().info(TAG + "onDestroy")
        VersionUtil.clear()
    }
}
