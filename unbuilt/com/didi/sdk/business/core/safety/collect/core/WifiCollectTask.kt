/*
 * Runs one nearby-wifi scan through the location SDK and uploads the result as a report.
 * startCollect first checks location permission; when it is missing, an error report is uploaded
 * at once and nothing else starts. Otherwise the base start runs and a coroutine asks the SDK for
 * the wifi list, handing it the shared callback. Whichever comes first wins: the callback removes
 * the timeout and uploads the list, or onTimeout sets mIsTimeout and uploads an error report.
 * After that, the callback ignores any late results.
 */
package com.didi.sdk.business.core.safety.collect.core

import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.safety.collect.core.upload.UploadDeviceMsgManager
import com.didi.sdk.business.core.safety.collect.model.ReportMsg
import com.didi.sdk.business.core.safety.collect.util.ReportStatustUtil
import com.didi.sdk.business.core.safety.collect.util.SafetyCollectOmegaUtil
import com.didi.sdk.tools.utils.ktx.ContextHolder
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper
import com.didichuxing.bigdata.dp.locsdk.LocDataDef
import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Description: wifi列表采集逻辑
 */
class WifiCollectTask(
    private val externalScope: CoroutineScope = GlobalScope,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    /**  任务id */
    private val taskId: Long,
    /** 透传字段 */
    private val transParams: String,
    /** 设置超时时长 */
    private val executeTimeoutMills: Long
) : AbsTimeoutCollectTask(executeTimeoutMills) {
    companion object {
        private const val TAG = "WifiCollectTask"
    }

    /**
     * Written by onTimeout and read inside the SDK callback, which may run on another thread;
     * volatile makes the write visible there.
     */
    @Volatile
    private var mIsTimeout: Boolean = false

    /**
     * Assigned only after the permission check passes, so it stays null on the denied path and the
     * null-safe checks in stopCollect skip the cancel.
     */
    private var mTaskJob: Job? = null

    /**
     * Once the timeout has fired, a late result is dropped, so the timeout's error report is not
     * followed by a second report with data.
     */
    private val mOnWifiListResultCallback = AsyncWifiManagerWrapper.WifiListCallback { result ->
        if (mIsTimeout) {
            return@WifiListCallback
        }
        removeTimeout()
        AppLogger.getLogger().info(
            "SafetyCollect", "WifiCollectTask[$taskId] onFinish, wifiList size=${result?.size ?: 0}"
        )
        uploadReportMsg(result)
    }

    init {
        AppLogger.getLogger().info("SafetyCollect", "WifiCollectTask[$taskId] init")
    }

    private fun getReportMsgByWifiList(
        wifiList: List<LocDataDef.LocWifiInfo>?, errorMsg: String = ""
    ): ReportMsg {
        // Seconds, truncated: a clock value ending in 999 ms loses those milliseconds.
        val reportTime = System.currentTimeMillis() / 1000
        val defaultType = 2
        val scene = 2
        // At most 20 entries in list order, so a scan of 35 networks reports the first 20; a null
        // list becomes an empty one.
        val reportWifiList = wifiList?.take(20)?.map {
            ReportMsg.Device(it.mac, defaultType, it.level.toDouble(), "")
        } ?: arrayListOf()
        val funcStatus = ReportMsg.FunctionalStatus(
            hasOpenWifi = ReportStatustUtil.getWifiToggleStatus(),
            hasOpenGPS = ReportStatustUtil.getLocateToggleStatus()
        )
        val permsStatus = ReportMsg.PermissionStatus(
            type = defaultType, hasPer = ReportStatustUtil.getLocatePermsGrantStatus()
        )
        val reportMsg = ReportMsg(
            transParams = transParams,
            timeStamp = reportTime,
            type = defaultType,
            scene = scene,
            psngrId = BusinessApi.getInstance().getAccessKey(),
            uid = "",
            wifiList = reportWifiList,
            dropList = arrayListOf(),
            shareBtList = arrayListOf(),
            functionalStatus = funcStatus,
            permissionsStatus = permsStatus,
            errorReason = errorMsg
        )
        return reportMsg
    }

    /**
     * 使用 LocationSDK 接口执行一次 wifi 采集
     */
    private fun realStartCollect() {
        AppLogger.getLogger().info("SafetyCollect", "WifiCollectTask[$taskId] real start")
        DIDILocBusinessHelper
            .getInstance()
            .requestCurrentWifiList(
                ContextHolder.appContext.applicationContext,
                mOnWifiListResultCallback
            )
    }

    /**
     * 执行上报结果
     */
    private fun uploadReportMsg(
        result: List<LocDataDef.LocWifiInfo>?,
        errorMsg: String = ""
    ) {
        // Launched in the scope's own context with no dispatcher override; the report and its
        // timestamp are built when the coroutine runs.
        externalScope.launch {
            val reportWifiMsg = getReportMsgByWifiList(result, errorMsg = errorMsg)
            UploadDeviceMsgManager.upload("WifiCollectTask[$taskId]", reportWifiMsg)
        }
    }

    /**
     * The flag is set before stopping, so a callback that arrives during the stop is already
     * ignored.
     */
    override fun onTimeout() {
        mIsTimeout = true
        AppLogger.getLogger().info("SafetyCollect", "WifiCollectTask[$taskId] onTimeout")
        stopCollect()
        uploadReportMsg(
            result = null,
            errorMsg = "WifiCollectTask[$taskId] collect timeout"
        )
        // Integer division: 15000 ms reports 15 and 1500 ms reports 1.
        SafetyCollectOmegaUtil.hh_safety_collect_timeout_bt(2, executeTimeoutMills / 1000)
    }

    override fun startCollect() {
        // Any status other than 1 takes this path, before super.startCollect is called, so no scan
        // is requested.
        if (ReportStatustUtil.getLocatePermsGrantStatus() != 1) {
            val errorMsg = "WifiCollectTask[$taskId] location permission not granted"
            AppLogger.getLogger().info("SafetyCollect", errorMsg)
            uploadReportMsg(result = null, errorMsg)
            return
        }
        super.startCollect()
        AppLogger.getLogger().info("SafetyCollect", "WifiCollectTask[$taskId] start")
        // If the scope is already cancelled when the body runs, the scan is skipped and only a log
        // line is written.
        mTaskJob = externalScope.launch(defaultDispatcher) {
            if (isActive) {
                realStartCollect()
            } else {
                AppLogger.getLogger().info("SafetyCollect", "WifiCollectTask[$taskId] not active")
            }
        }
    }

    override fun stopCollect() {
        AppLogger.getLogger().info("SafetyCollect", "WifiCollectTask[$taskId] stopCollect")
        if (mTaskJob?.isActive == true) {
            mTaskJob?.cancel()
        }
        DIDILocBusinessHelper.getInstance().requestWifiList(mOnWifiListResultCallback)
        removeTimeout()
    }
}
