/*
 * Keeps two concurrent maps of cached order models keyed by order id: orders in the current trip
 * (mRecordMap) and orders whose recording runs on after the trip (mExtendMap). The init methods
 * fill these maps from order lists or server record data, and the duration methods prolong or
 * delete entries. Every change ends in startRecordByType. Unless AudioRecordServingCacheManager2
 * takes over, it subtracts the countdown seconds already elapsed from the extended entries, then
 * either ends the trip when both maps are empty or restarts a one-second main-looper countdown
 * towards the shortest remaining duration. When that countdown finishes it calls startRecordByType
 * again, so the next shortest entry is counted next.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.didi.sdk.foundation.core.audiorecorder.recorder.ExtendRecordControlApollo
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.RecordInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import order.RecordOrder
import record.RecordSwitch
import java.util.concurrent.ConcurrentHashMap

object AudioRecordServingCacheManager {

    const val TAG = "AudioRecordServingCacheManager -> "

    /*  行程中录音order缓存 */
    private val mRecordMap = ConcurrentHashMap<String, ServingRecordCacheModel>()

    /*  行程外录音order缓存 */
    private var mExtendMap = ConcurrentHashMap<String, ServingRecordCacheModel>()

    /* 广播事件——录音被打开 */
    const val ACTION_RECORD_START_BY_CACHE_CHANGE = "action_record_start_by_cache_change"

    /* 广播事件——orderServingActivity结束 */
    const val ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished"

    /*  非拼车行程中单子的延长录音时间和开启录音时间的最终时间差 */
    private var prolongedDurationForPreFinish = 0L

    /*  非拼车行程中 正常结束 延长录音时间和开启录音时间的最终时间差 */
    private var prolongedDurationForNormal = 0L

    //记录倒计时已走过的时长
    private var mTempStepTime: Int = 0
    //记录倒计时整体的时长
    private var mCountDownTime: Long = 0L

    //倒计时消息的what
    const val WHAT_RECORD_COUNT_DOWN = 1

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_RECORD_COUNT_DOWN) {
                mTempStepTime += 1
                //最近一个订单录音时间结束
                if (mTempStepTime >= mCountDownTime) {
                    AudioRecorderInitHelper.log("${TAG}延长录音结束，时长 = ${mTempStepTime}秒")
                    // The elapsed seconds are subtracted in startRecordByType, so the entry with
                    // the shortest duration drops out there before the next countdown starts.
                    startRecordByType("type_count_down_finish")
                } else {
                    sendEmptyMessageDelayed(WHAT_RECORD_COUNT_DOWN, 1000)
                }
            }
        }
    }

    /**
     * 初始化录音参数
     */
    fun initRecordCache(orderList: ArrayList<NOrderInfo>?) {
        AudioRecorderInitHelper.log("${TAG}init")

        // With extended recording on, only the in-trip map and the isNoCarpool extended entries
        // are cleared, and other extended entries survive re-init. Otherwise both maps and the
        // countdown are reset.
        if (isExtendRecordEnabled()) {
            clearRecordCache()
            clearTailwindRecordCache()
        } else {
            clearTotalRecordCache()
        }
        if (orderList.isNullOrEmpty()) {
            return
        }
        for (order in orderList) {
            // A route change drops every extended entry, not just this order's.
            if (order.isRouteChanged){
                clearExtendRecordCache()
            }

            order.mOrderId?.takeIf {!TextUtil.isEmpty(it)}?.run {
                try {
                    // The Gson round trip caches a separate NOrderInfo instance. If it fails, the
                    // passed order object itself is cached.
                    val nOrderInfo = Gson().run {
                        fromJson(toJson(order), NOrderInfo::class.java)
                    }
                    // In-trip entries start at duration 0, so they drive no countdown until
                    // something prolongs them.
                    mRecordMap[order.mOrderId] = ServingRecordCacheModel(nOrderInfo, 0)
                } catch (e: Exception) {
                    AudioRecorderInitHelper.log("${TAG}NOrderInfo copy exception, errMessage = ${e.message}")
                    mRecordMap[order.mOrderId] = ServingRecordCacheModel(order, 0)
                }
                AudioRecorderInitHelper.log("${TAG}进入行程中的订单 order_list =" +
                        "${order.mOrderId}是否可录音${order.isTracking()}")
            }
        }
        if (RecordSwitch.getInstance().isRecordEnabled()) {
            startRecordByType("type_record_cache_init")
        }
    }

    /**
     * 进入允许录制状态--> 合并录制状态的订单
     */
    fun mergeRecordCache() {
        // On duplicate ids the in-trip entry replaces the extended one.
        mExtendMap.putAll(mRecordMap)
        mRecordMap.clear()
    }

    /**
     * 开始计费
     */
    fun startBilling() {
        AudioRecorderInitHelper.log("$TAG" + "startBilling")
        // Billing on an order with extended entries drops them all and restarts recording without
        // them.
        if (isExtendRecordEnabled() && getExtendRecordCache().isNotEmpty()) {
            clearExtendRecordCache()
            startRecordByType("type_extend_record_duration_change")
        }
    }

    /**
     * 处理司机延长录音订单处理
     */
    fun handleOnlineEndOffCache() {
        AudioRecorderInitHelper.log("$TAG" + "handleOnlineEndOffCache")
        // Only when recording is off, and the first cached order is not isNoCarpool, are both
        // caches cleared and the trip ended.
        if (RecordSwitch.getInstance().isRecordEnabled()) {
            return
        }
        // "First" follows ConcurrentHashMap iteration order, which is not tied to insertion order.
        val firstRecordOrder = getFirstRecordOrder() ?: return
        if (!firstRecordOrder.isNoCarpool()) {
            clearTotalRecordCache()
            onTravelEnd()
        }
    }

    /**
     * 开始倒计时的时候出现主动调用
     */
    private fun updateCacheDuration() {
        // Snapshot the seconds counted so far. The pending tick is then cancelled so it cannot add
        // more while durations are being adjusted.
        val tempStepTime = mTempStepTime
        AudioRecorderInitHelper.log("$TAG" + "updateCacheDuration mTempStepTime = ${mTempStepTime}")
        //首先暂停已有的订单倒计时
        mHandler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        // Zero elapsed seconds means no durations change.
        if (tempStepTime <= 0) {
            return
        }

        val updateTime = tempStepTime
        for (record in mExtendMap.values) {
            //所有倒计时大于0的订单时间都减一下且去重新计算最近一个订单时间
            if (record.duration > 0) {
                AudioRecorderInitHelper.log("$TAG" + "updateCacheDuration 更改延长前" +
                        "${record.orderInfo.mOrderId}时间${record.duration}")
                // For example, an elapsed count of 4 turns duration 10 into 6, while duration 4 or
                // less removes the order from both maps. ConcurrentHashMap iterators allow this
                // removal during the loop.
                if (record.duration - updateTime > 0) {
                    record.duration = record.duration - updateTime
                    AudioRecorderInitHelper.log("$TAG" + "updateCacheDuration 更改延长后" +
                            "${record.orderInfo.mOrderId}时间${record.duration}")
                } else {

                    deleteOrderCache(record.orderInfo.mOrderId)
                }
            }
        }
        // Reset so the same seconds are never subtracted twice.
        mTempStepTime = 0
    }

    /**
     * 是否存在可以录音的订单
     */
    fun hasValidRecord(): Boolean {
        // True only if at least one cached order reports isTracking.
        return (getAllRecordCache().isNotEmpty()
                && getAllRecordCache().values.run {
            any { it.orderInfo.isTracking() }
        })
    }

    /**
     * 获取所有缓存
     */
    fun getAllRecordCache(): ConcurrentHashMap<String, ServingRecordCacheModel> {
        // Returns a fresh merged map in which extended entries win on duplicate ids. The models
        // inside are still shared, so updateOrderInfo and prolong on them change the caches.
        val allCache = ConcurrentHashMap<String, ServingRecordCacheModel>(mRecordMap)
        allCache.putAll(mExtendMap)
        return allCache
    }

    /**
     * 是否为不满足条件的入参
     */
    private fun isInvalidOid(oid: String): Boolean {
        // True for an empty id, or for one that is in neither map.
        return (TextUtil.isEmpty(oid) || getAllRecordCache().isEmpty() || !getAllRecordCache().containsKey(oid))
    }


    fun clearRecordCache() {
        AudioRecorderInitHelper.log("$TAG" + "clearRecordCache")

        mRecordMap.clear()
    }

    fun clearTailwindRecordCache() {
        AudioRecorderInitHelper.log("$TAG" + "clearTailwindRecordCache")

        val tailwindMap = mExtendMap.filterValues {
            it.orderInfo.isNoCarpool()
        }

        // filterValues builds a separate map, so removing its keys from the live key set does not
        // disturb the iteration.
        mExtendMap.keys.removeAll(tailwindMap.keys)
    }

    /**
     * 开始计数
     */
    private fun startCountDownByDelay() {
        // This is the shortest positive duration among tracking extended entries. Zero starts no
        // ticks.
        mCountDownTime = getEarliestDuration()//获取缓存中时长最短的
        mTempStepTime = 0
        AudioRecorderInitHelper.log("$TAG" + "startCountDownByDelay：time = ${mCountDownTime}")
        if (mCountDownTime > 0) {
            mHandler.sendEmptyMessage(WHAT_RECORD_COUNT_DOWN)
        }
    }

    /**
     * 更新record_flag
     */
    fun updateRecordOrderCache(oid: String, orderInfo: NOrderInfo) {
        AudioRecorderInitHelper.log("$TAG" + "updateRecordOrderCache：" +
                "oid = $oid, record_flag = ${orderInfo.mRecordInfo?.flag}")
        if (isInvalidOid(oid)) {
            return
        }

        // Null when the entry has gone. Recording restarts only when the model reports an actual
        // change.
        val isUpdated = getAllRecordCache()[oid]?.updateOrderInfo(orderInfo)

        if (isUpdated == true) {
            startRecordByType("type_record_flag_change")
        }
    }

    /**
     * 初始化非拼车录音延长时间
     */
    fun initNoCarpoolRecordDelayDuration(prolongedDurationInMillis: Long, prolongedDurationInMillisForPreFinished: Long) {
        AudioRecorderInitHelper.log("$TAG" + "initNoCarpoolRecordDelayDuration " +
                "normalDuration = $prolongedDurationInMillis, preFinishDuration = $prolongedDurationInMillisForPreFinished")
        // These are the values initRecordCacheDelayDuration passes to prolong for orders that are
        // not isNoCarpool, chosen by isOrderPreFinished.
        this.prolongedDurationForNormal = prolongedDurationInMillis
        this.prolongedDurationForPreFinish = prolongedDurationInMillisForPreFinished
    }


    /**
     * 获取第一个录制订单
     */
    fun getFirstRecordOrder(): RecordOrder? {
        return getAllRecordCache().values.firstOrNull()?.orderInfo
    }

    fun isExtendRecordEnabled(): Boolean {
        return ExtendRecordControlApollo.isEnabled()
    }

    /**
     * 行程外录音订单缓存
     */
    fun getExtendRecordCache(): ConcurrentHashMap<String, ServingRecordCacheModel> {
        AudioRecorderInitHelper.log("${TAG}getRelatedTravelOrderIds = ${mExtendMap.size}")
        return mExtendMap
    }

    /**
     * 清除行程外录音订阅列表
     */
    fun clearExtendRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearExtendRecordCache")

        mExtendMap.clear()
        mHandler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        mCountDownTime = 0
        mTempStepTime = 0
    }

    /**
     * 行程外录音订单处理
     */
    fun initExtendRecordCache(orderList: ArrayList<NCheckVoiceRecordResponse.Data.RecordData>?) {
        clearExtendRecordCache()
        if (orderList.isNullOrEmpty()) {
            return
        }
        // With a pending order the extended map stays empty and no recording restart is triggered.
        if (OrderCache.getInstance().hasPendingOrder()) {
            return
        }
        for (data in orderList) {
            val orderId = data.orderId
            if (orderId == null || TextUtil.isEmpty(orderId)) {
                continue
            }

            // Elvis binds tighter than the comparison, so a null extension time counts as 0 and is
            // skipped. Only positive times are cached.
            if (data.voiceRecordExtensionTime ?: 0 > 0) {
                AudioRecorderInitHelper.log("${TAG}当前延长录音的订单 order_list =${data.orderId}")
                val nOrderInfo = NOrderInfo().apply {
                    mOrderId = data.orderId
                    baseProductId = data.baseProductId
                    mRecordInfo = RecordInfo(1)
                }
                mExtendMap[data.orderId] = ServingRecordCacheModel(nOrderInfo, data.voiceRecordExtensionTime?.toLong() ?: 0L)
            }
        }
        // Runs even when no entry was added, so an empty result still reaches onTravelEnd.
        startRecordByType("type_extend_record_duration_change")
    }

    /**
     * Comma-joined ids of tracking orders, or an empty string when there are none.
     */
    fun getValidRecordOrderIds(): String {
        if (!hasValidRecord()) {
            return ""
        }
        return getAllRecordCache().values.run {
            this.filter { it.orderInfo.isTracking() }
        }.joinToString(separator = ",") { it.orderInfo.mOrderId }
    }

    fun clearTotalRecordCache() {
        AudioRecorderInitHelper.log("$TAG" + "clearTotalRecordCache")

        clearRecordCache()
        clearExtendRecordCache()
    }

    /**
     * 初始化录音倒计时的时间
     */
    fun initRecordCacheDelayDuration(oid: String, duration: Long, isOrderPreFinished: Boolean = false) {
        AudioRecorderInitHelper.log("$TAG" + "initRecordCacheDelayDuration：" +
                "oid = $oid, duration = $duration, isOrderPreFinished = $isOrderPreFinished")
        if (isInvalidOid(oid)) {
            return
        }

        val model = getAllRecordCache()[oid] ?: return

        // Fold in the elapsed seconds before prolonging, so the new duration is not cut by time
        // counted under the previous countdown.
        updateCacheDuration()
        // For isNoCarpool orders, a duration of zero or less removes the order instead of
        // prolonging it.
        if (model.orderInfo.isNoCarpool()) {
            if (duration > 0) {
                model.prolong(duration)
            } else {
                deleteOrderCache(oid)
            }
        } else {
            //非拼车行程进来，刷新时间
            model.prolong(if (isOrderPreFinished) prolongedDurationForPreFinish else prolongedDurationForNormal)
        }
        startRecordByType("type_record_duration_change")
    }

    /**
     * 获取所有订单中倒计时最近的时间,用于刷新倒计时的时长
     */
    fun getEarliestDuration(): Long {
        // Only extended entries are checked, so in-trip entries never set the countdown length.
        if (!hasValidRecord()) {
            return 0L
        }
        val earliest = mExtendMap.values.run {
            this.filter { it.orderInfo.isTracking() && (it.duration > 0) }
        }.minByOrNull { it.duration }

        return earliest?.duration ?: 0L
    }

    private fun deleteOrderCache(oid: String) {
        if (isInvalidOid(oid)) {
            return
        }
        AudioRecorderInitHelper.log("${TAG}delete： oid = $oid")
        mExtendMap.remove(oid)
        mRecordMap.remove(oid)
    }

    /**
     * Returns null when nothing is tracking, unlike the empty string from getValidRecordOrderIds.
     */
    fun getValidRecordOrderIdList(): List<String>? {
        if (!hasValidRecord()) {
            return null
        }
        var orderIdList: MutableList<String> = mutableListOf()
        getAllRecordCache().values.run {
            forEach {
                if (it.orderInfo.isTracking()) {
                    orderIdList.add(it.orderInfo.mOrderId)
                }
            }
        }

        return orderIdList
    }

    fun isAllRecordUnsupported(): Boolean {
        // An empty cache counts as all unsupported.
        return (getAllRecordCache().isEmpty() ||
                getAllRecordCache().values.all {
                    !it.orderInfo.isSupported()
                })
    }

    fun onTravelEnd() {
        AudioRecorderInitHelper.log("${TAG}onTravelEnd")

        // Merging first moves in-trip orders into the extended map, so their durations take part
        // in the countdown.
        if (isExtendRecordEnabled()) {
            mergeRecordCache()
        }
        updateCacheDuration()
        startCountDownByDelay()
        BroadcastUtil.sendMessage(ACTION_ORDER_SERVING_ACTIVITY_FINISHED)
    }

    fun startRecordByType(type: String) {
        // When the other manager handles the start, none of the cache or countdown work below
        // runs.
        if (AudioRecordServingCacheManager2.tryStartRecord(type)) {
            return
        }
        AudioRecorderInitHelper.log("${TAG}startRecord type： $type")

        updateCacheDuration()
        // With both maps empty, onTravelEnd is called. Its countdown gets 0 and sends no ticks,
        // and the activity-finished broadcast replaces the record-start one.
        if (getAllRecordCache().isEmpty()) {
            onTravelEnd()
            return
        }
        startCountDownByDelay()
        BroadcastUtil.sendMessage(ACTION_RECORD_START_BY_CACHE_CHANGE)
    }
}
