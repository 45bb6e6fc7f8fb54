/*
 * Polls memory figures on a repeating countdown and sends them as an analytics event with the top
 * activity's class name. startTimer replaces any running timer, and each finished countdown
 * reports and restarts itself until cancelTimer is called.
 */
package com.peltelin.driver.util

import com.didi.sdk.business.api.ActivityStack
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.tools.utils.CountDownTimer

/**
 * 1. Timed task: fixed frequency round polling reporting
 * 2. Reporting content: total consumed memory, available memory, total memory, current page info
 * 3. Switch control: status switch (open/close) + polling period (default once/min)
 */
object MemoryDetectManager {
    // minetor_memory_detect_toggle
    private val mApolloToggle by lazy { ConfigCenter.getInstance().get("minetor_memory_detect_toggle") }
    // Polling interval time (seconds)
    private val mIntervalTime: Int by lazy { mApolloToggle.params.getInt("polling_interval_time", 60) }
    /**
     * Holds the only running countdown; startTimer cancels and clears it first, so two loops never
     * run side by side.
     */
    private var mTimer: CountDownTimer? = null

    @JvmStatic
    fun cancelTimer() {
        mTimer?.cancel()
        mTimer = null
    }

    @JvmStatic
    fun startTimer() {
        cancelTimer()
        // The toggle and interval are lazy, so the interval is read once on first use and kept
        // afterwards; a zero or negative interval disables polling.
        if (mApolloToggle.isEnabled && mIntervalTime > 0) {
            // With the default of 60, each countdown lasts 60000 ms; the one-second ticks do
            // nothing, and restarting in onFinish makes it repeat.
            mTimer = object : CountDownTimer(mIntervalTime * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    reportMemoryState()
                    start()
                }
            }
            mTimer?.start()
        }
    }

    private fun reportMemoryState() {
        val params = HashMap<String, Any?>()
        params["consume_mem"] = SystemInfoHelper.getTotalPss() / 1024.0
        params["avail_mem"] = SystemInfoHelper.getAvailMem() / (1024.0 * 1024.0)
        params["total_mem"] = SystemInfoHelper.getTotalMem() / (1024.0 * 1024.0)
        params["current_page_name"] = ActivityStack.getInstance().topActivity?.javaClass?.canonicalName
        AnalyticsHub.getInstance().track("tech_hh_app_memory_state_bt", params)
    }
}
