/*
 * Measures how long an order stays between a start event and a later closing event, and reports
 * both to analytics. handleTrackEvent keeps the start event in memory and also saves it as JSON in
 * key-value storage, so it can be reloaded when the memory copy is empty. The init block
 * subscribes to the broadcast order cache and turns success, finish, overdue, timeout and cancel
 * results into type-3 closing events stamped with the current time. That subscription is made when
 * the object is first accessed.
 */
package com.peltelin.driver.order_serving.serving.component.serial.util

import com.didi.sdk.business.api.KVStorageApi
import com.didi.sdk.business.api.StorageFactory
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.SerialTrackEvent
import kotlin.jvm.JvmStatic

object SerialErrorMonitor {
    /**
     * Memory copy of the open start event; null means none is open or it has not been reloaded
     * yet.
     */
    private var mStartTrackEvent: SerialTrackEvent? = null

    private const val KEY_START_TRACK_INFO = "key_start_track_info"
    private val mStorage: KVStorageApi.KVStorage =
        StorageFactory.getInstance().getStorage("hh_serial_error_monitor_start_track_info")

    init {
        BroadOrderBusinessService.getInstance().broadOrderCache.addOnBroadOrderResultListener(
            object : IBroadOrderCache.IOnBroadOrderResultListener {
                override fun onStriveSuccess(result: BroadOrderStriveResult) {
                    handleTrackEvent(
                        SerialTrackEvent(
                            3,
                            result.orderID,
                            null,
                            System.currentTimeMillis()
                        )
                    )
                }

                override fun onStriveFailed(result: BroadOrderStriveResult) {

                }

                override fun onStriveFinished(result: BroadOrderStriveResult) {
                    handleTrackEvent(
                        SerialTrackEvent(
                            3,
                            result.orderID,
                            null,
                            System.currentTimeMillis()
                        )
                    )
                }

                override fun onOrderOverdue(oid: String) {
                    handleTrackEvent(
                        SerialTrackEvent(
                            3,
                            oid,
                            null,
                            System.currentTimeMillis()
                        )
                    )
                }

                override fun onStriveTimeout(result: BroadOrderStriveResult) {
                    handleTrackEvent(
                        SerialTrackEvent(
                            3,
                            result.orderID,
                            null,
                            System.currentTimeMillis()
                        )
                    )
                }

                override fun onOrderCancelled(result: BroadOrderResultCancelled) {
                    handleTrackEvent(
                        SerialTrackEvent(
                            3,
                            result.mOrderId,
                            null,
                            System.currentTimeMillis()
                        )
                    )
                }

            }
        )
    }

    @JvmStatic
    fun handleTrackEvent(trackInfo: SerialTrackEvent) {
        if (TextUtil.isEmpty(trackInfo.oid)) {
            return
        }
        if (trackInfo.eventType == 1) {
            mStartTrackEvent = trackInfo
            saveStartTrackInfo(trackInfo)
            // The start is reported at once with a zero duration.
            reportSerialEvent(
                trackInfo.eventType,
                trackInfo.oid ?: "",
                trackInfo.timestamp,
                0,
                trackInfo.isSpeedOrder
            )
            return
        }

        // Reload the saved start when the memory copy is empty, so a closing event can still be
        // matched.
        if (mStartTrackEvent == null) {
            mStartTrackEvent = loadStartTrackInfo()
        }

        // A closing event for another order leaves the open start in place for its own order to
        // close later.
        if (!TextUtil.isSameText(mStartTrackEvent?.oid, trackInfo.oid)) {
            return
        }

        // Also stops when no start could be loaded, since a null start reads as timestamp 0.
        if (((mStartTrackEvent?.timestamp) ?: 0) <= 0) {
            return
        }
        // Example: start at 5000 ms and close at 70500 ms give diffMills 65500, reported as
        // diff_sec 65.
        val diffMills = trackInfo.timestamp - (mStartTrackEvent?.timestamp ?: 0)
        // The speed-order flag comes from the start event, not the closing one.
        reportSerialEvent(
            trackInfo.eventType,
            trackInfo.oid ?: "",
            trackInfo.timestamp,
            diffMills,
            mStartTrackEvent?.isSpeedOrder
        )
        // Clearing both copies lets each start pair with at most one closing event; later events
        // for that oid are ignored until a new type 1 arrives.
        saveStartTrackInfo(null)
        mStartTrackEvent = null
    }

    fun saveStartTrackInfo(event: SerialTrackEvent?) {
        // Gson writes null as the JSON text null, which loads back as null, so passing null clears
        // the saved start.
        mStorage.putString(KEY_START_TRACK_INFO, Gson().toJson(event))
    }

    fun loadStartTrackInfo(): SerialTrackEvent? {
        // A parse failure yields null, which handleTrackEvent treats as no open start.
        return try {
            val value = mStorage.getString(KEY_START_TRACK_INFO, "")
            Gson().fromJson(value, SerialTrackEvent::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    fun reportSerialEvent(
        eventType: Int,
        oid: String,
        timestamp: Long,
        diffMills: Long,
        isSpeedOrder: Boolean? = null
    ) {
        // Times are sent in whole seconds by integer division, and a null or false speed flag
        // becomes 0.
        val params = mapOf(
            "serial_event_type" to eventType,
            "is_speed_order" to if (isSpeedOrder == true) 1 else 0,
            "oid" to oid,
            "timestamp_sec" to timestamp / 1000,
            "diff_sec" to diffMills / 1000
        )
        AnalyticsHub.getInstance().track("hh_broadorder_serial_error_bt",params)
    }
}
