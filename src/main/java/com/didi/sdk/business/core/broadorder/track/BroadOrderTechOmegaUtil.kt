/*
 * Watches three order-flow steps with delayed tasks and reports a tech error event if a task fires
 * before it is cancelled: the broadcast-order cache is not cleared, the order page does not open,
 * or the in-trip page does not open. The timeouts come from a remote toggle that is read when the
 * class is initialised and re-read through onToggleChanged. Each start method stores the order id
 * in shared companion fields, and the page monitors also store the background and assist-window
 * state, before scheduling a fixed Runnable. A stop method, a report, or a matching activity
 * creation cancels that Runnable. Each monitor type keeps one tracked id, so a new start
 * overwrites the previous one.
 */
package com.didi.sdk.business.core.broadorder.track

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.didi.sdk.business.api.ActivityWhitelist
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.ConfigResult
import com.didi.sdk.tools.utils.AppStateUtil
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.apollo.sdk.IToggle
import kotlin.jvm.JvmStatic
import filter.ActivityFilter
import shoot.ShootFragment

/**
 * a)	播单缓存清理：超过一定的时间本地还保存着播单信息，上报Tech
 b)   播单页加载失败: 设定时长内没有加载起来播单页，上报Tech
 c)	行程中页加载失败: 设定时长内没有加载起来整个行程中页，上报Tech
 * 为了监控 播单缓存 页面拉起流程 是否正常
 *
 */
class BroadOrderTechOmegaUtil {
    /**
     * The companion is both the toggle listener and the lifecycle callback, so it passes itself as
     * `this` to ConfigCenter and to the Application.
     */
    companion object : ConfigResult.ToggleListener, Application.ActivityLifecycleCallbacks {
        private const val TAG = "HhBroadOrderTechOmegaUtil -> "

        private var orderCacheTimeout: Long = 0 // 播单缓存清理超时时间（单位：毫秒）
        private var orderCacheTimeoutV2: Long = 0 // 播单缓存清理超时时间V2（单位：毫秒）
        private var broadOrderPageShowTimeout: Long = 0 // 抢单页拉起超时时间（单位：毫秒）
        private var orderServingPageShowTimeout: Long = 0 // 行程中页面拉起超时时间（单位：毫秒）

        /**
         * Both the V1 and V2 cache tasks share this id. It is cleared on each start but not in
         * stopOrderCacheMonitor.
         */
        private var trackingOrderCacheOid : String? = null // 正在追踪清理缓存的播单id
        private var trackingBroadOrderPageOid : String? = null // 正在追踪抢单页拉起的播单id
        private var trackingOrderServingPageOid : String? = null // 正在追踪行程中页拉起的播单id
        private var trackingBroadOrderPageAppOnBackground: Boolean = false // 抢单页拉起时app是否在后台
        private var trackingOrderServingPageAppOnBackground: Boolean = false // 行程中页拉起时app是否在后台
        private var trackingBroadOrderPageAssistWindowShowing: Boolean = false // 抢单页拉起时轻量助手窗口是否显示
        private var trackingOrderServingPageAssistWindowShowing: Boolean = false // 行程中页拉起时轻量助手窗口是否显示

        /**
         * Each task is held in a field so the same object given to Schedulers.schedule can later
         * be given to Schedulers.cancel.
         */
        private val trackOrderCacheTask = Runnable {
            // The id and timeout are read when the task runs, not when it is scheduled. A later
            // start or a toggle change in between changes what gets reported.
            reportOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeout)
        }

        private val trackOrderCacheTaskV2 = Runnable {
            reportOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeoutV2)
        }

        private val trackBroadOrderPageShowTask = Runnable {
            reportBroadOrderPageShowTimeout(trackingBroadOrderPageOid, broadOrderPageShowTimeout)
        }

        private val trackOrderServingPageShowTask = Runnable {
            reportOrderServingPageShowTimeout(trackingOrderServingPageOid, orderServingPageShowTimeout)
        }

        /**
         * This runs on first access to the companion and registers the companion for toggle
         * updates. The `!!` throws if getToggle returns null, which fails class initialisation.
         */
        init {
            val toggle = ConfigCenter.instance.getToggle(
                "kfdriver_mixing_err_report",
                false,
                this
            )
            applyToggleConfig(toggle!!)
        }

        override fun onToggleChanged(toggle: IToggle) {
            applyToggleConfig(toggle)
        }

        /**
         * 开始监控播单缓存清理是否超时
         * @param oid 播单id
         */
        @JvmStatic
        fun startOrderCacheMonitor(oid: String?) {
            if (TextUtil.isEmpty(oid)) {
                return
            }

            // The id is reset first, so when both cache timeouts are disabled no earlier id
            // remains for a task that fires later.
            trackingOrderCacheOid = null

            // V1 and V2 can both be armed for the same order with different delays, and each
            // reports its own limit. If they were configured equal, applyToggleConfig has already
            // set V2 to zero.
            if (orderCacheTimeout > 0) {
                AppLogger.instance.log("${TAG}开始监控：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                Schedulers.schedule(
                    trackOrderCacheTask,
                    orderCacheTimeout
                )
            } else {
                AppLogger.instance.log("${TAG}播单缓存清理超时监控未启用")
            }

            if (orderCacheTimeoutV2 > 0) {
                AppLogger.instance.log("${TAG}开始监控V2：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                Schedulers.schedule(
                    trackOrderCacheTaskV2,
                    orderCacheTimeoutV2
                )
            } else {
                AppLogger.instance.log("${TAG}播单缓存清理超时监控V2未启用")
            }
        }

        /**
         * 播单已被清理，停止监控
         * @param oid 播单id
         */
        @JvmStatic
        fun stopOrderCacheMonitor(oid: String?) {
            AppLogger.instance.log("${TAG}停止监控：播单缓存清理超时异常")
            // Both cache tasks are cancelled whatever oid is passed.
            Schedulers.cancel(trackOrderCacheTask)
            Schedulers.cancel(trackOrderCacheTaskV2)
        }

        /**
         * 开始监控抢单页拉起是否超时
         * @param oid 播单id
         */
        @JvmStatic
        fun startBroadOrderPageMonitor(oid: String?) {
            // The enabled check comes before the id check. A disabled monitor logs a message,
            // while an empty id returns without logging.
            if (broadOrderPageShowTimeout <= 0) {
                AppLogger.instance.log("${TAG}播单页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }
            AppLogger.instance.log("${TAG}开始监控：播单页拉起异常 $oid")
            trackingBroadOrderPageOid = oid
            // Any exception from reading the app state or the assist window is swallowed. When
            // that happens, the flags keep the values from an earlier start.
            runCatching {
                trackingBroadOrderPageAppOnBackground =
                    AppStateUtil.Checker.isAppInBackground(BusinessApi.instance.appContext)
                trackingBroadOrderPageAssistWindowShowing =
                    ShootFragment.instance.isShowing
            }
            Schedulers.schedule(
                trackBroadOrderPageShowTask,
                broadOrderPageShowTimeout
            )
        }


        /**
         * 抢单页成功拉起
         * @param oid 播单id
         */
        @JvmStatic
        fun stopBroadOrderPageMonitor(oid: String?) {
            AppLogger.instance.log("${TAG}停止监控：播单页拉起异常")
            trackingBroadOrderPageOid = null
            Schedulers.cancel(trackBroadOrderPageShowTask)
        }

        /**
         * 开始监控行程中页拉起是否超时
         * @param oid 播单id
         */
        @JvmStatic
        fun startOrderServingPageMonitor(oid: String?) {
            if (orderServingPageShowTimeout <= 0) {
                AppLogger.instance.log("${TAG}行程中页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }
            AppLogger.instance.log("${TAG}开始监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = oid
            runCatching {
                trackingOrderServingPageAppOnBackground =
                    AppStateUtil.Checker.isAppInBackground(BusinessApi.instance.appContext)
                trackingOrderServingPageAssistWindowShowing =
                    ShootFragment.instance.isShowing
            }
            Schedulers.schedule(
                trackOrderServingPageShowTask,
                orderServingPageShowTimeout
            )
            // Lifecycle callbacks are registered only for this monitor. That lets
            // onActivityCreated stop it when a matching activity appears.
            registerLifecycleCallbacks()
        }

        /**
         * 行程中页成功拉起
         * @param oid 播单id
         */
        @JvmStatic
        private fun stopOrderServingPageMonitor(oid: String?) {
            AppLogger.instance.log("${TAG}停止监控：行程中页拉起异常 $oid")

            trackingOrderServingPageOid = null
            Schedulers.cancel(trackOrderServingPageShowTask)
            // The callbacks are unregistered, so activity creations no longer affect this monitor
            // until the next start.
            unregisterLifecycleCallbacks()
        }

        /**
         * 上报播单缓存超时
         * @param oid 播单id
         * @param timeoutLimit  超时时间
         */
        private fun reportOrderCacheTimeout(oid: String?, timeoutLimit: Long) {
            // The limit passed in is the current config value. If the toggle changes to zero after
            // scheduling, the report is suppressed when the task fires.
            if (timeoutLimit <= 0) {
                AppLogger.instance.log("${TAG}播单缓存清理超时监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            AppLogger.instance.log("${TAG}播单缓存超时（$timeoutLimit）未清理!!!")
            // The type value tells this report (1) apart from the order-page report (2) and the
            // in-trip page report (3), which use the same two event names.
            val map = mapOf(
                "oid" to oid,
                "type" to 1,
                "bo_cache_timeout" to timeoutLimit
            )
            AnalyticsHub.instance.trackEvent(
                "tech_broadorder_err",
                map
            )
            AnalyticsHub.instance.trackEvent(
                "hh_broadorder_err_bt",
                map
            )

            // Only the V1 task is cancelled. If the V2 task fires first, a pending V1 report is
            // dropped, and V2 stays scheduled.
            Schedulers.cancel(trackOrderCacheTask)
        }

        /**
         * 上报播单页未拉起超时
         * @param oid 播单id
         * @param timeoutLimit  超时时间
         */
        @JvmStatic
        fun reportBroadOrderPageShowTimeout(oid: String?, timeoutLimit: Long) {
            // This method is public and can be called directly. It checks the configured timeout,
            // not the timeoutLimit argument, to decide whether monitoring is enabled.
            if (broadOrderPageShowTimeout <= 0) {
                AppLogger.instance.log("${TAG}播单页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            AppLogger.instance.log("${TAG}播单页拉起失败!!!（oid：$oid，超时时间：$timeoutLimit）")
            // A limit of zero or less means the call did not come from the scheduled task. In that
            // case the background and assist-window flags are sampled now instead of using the
            // values captured at start.
            if (timeoutLimit <= 0) {
                runCatching {
                    trackingBroadOrderPageAppOnBackground =
                        AppStateUtil.Checker.isAppInBackground(BusinessApi.instance.appContext)
                    trackingBroadOrderPageAssistWindowShowing =
                        ShootFragment.instance.isShowing
                }
            }
            val map = mapOf(
                "oid" to oid,
                "type" to 2,
                "bo_show_timeout" to timeoutLimit,
                "is_background" to trackingBroadOrderPageAppOnBackground,
                "is_as_window_showing" to trackingBroadOrderPageAssistWindowShowing
            )

            AnalyticsHub.instance.trackEvent(
                "tech_broadorder_err",
                map
            )
            AnalyticsHub.instance.trackEvent(
                "hh_broadorder_err_bt",
                map
            )

            // The tracked id is cleared and the pending task cancelled, so the same start does not
            // produce a second report.
            trackingBroadOrderPageOid = null
            Schedulers.cancel(trackBroadOrderPageShowTask)
        }

        /**
         * 上报行程中页未拉起超时
         * @param oid 播单id
         * @param timeoutLimit  超时时间
         */
        @JvmStatic
        private fun reportOrderServingPageShowTimeout(oid: String?, timeoutLimit: Long) {
            // Callbacks are unregistered before the enabled and id checks, so they are removed
            // even when nothing is reported.
            unregisterLifecycleCallbacks()

            if (orderServingPageShowTimeout <= 0) {
                AppLogger.instance.log("${TAG}行程中页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            AppLogger.instance.log("${TAG}行程中页拉起失败!!!（oid：$oid，超时时间：$timeoutLimit）")
            // The flags were captured at start, so they describe the app state when the in-trip
            // page launch began, not when the timeout fired.
            val map = mapOf(
                "oid" to oid,
                "type" to 3,
                "os_show_timeout" to timeoutLimit,
                "is_background" to trackingOrderServingPageAppOnBackground,
                "is_as_window_showing" to trackingOrderServingPageAssistWindowShowing
            )

            AnalyticsHub.instance.trackEvent(
                "tech_broadorder_err",
                map
            )
            AnalyticsHub.instance.trackEvent(
                "hh_broadorder_err_bt",
                map
            )

            trackingOrderServingPageOid = null
            Schedulers.cancel(trackOrderServingPageShowTask)
        }

        @JvmStatic
        fun onOpenFromBackground(isOpenFromBackground: Boolean) {}

        @JvmStatic
        fun onFloatWindowChanged(isFloatWindowVisible: Boolean, isAppBackGround: Boolean) {}

        /**
         * Creating any activity that ActivityFilter excludes or ActivityWhitelist accepts counts
         * as the in-trip page opening. The current tracked id is passed on only for the log line.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (ActivityFilter.instance.isExcluded(activity)
                || ActivityWhitelist.instance.isWhitelisted(activity)
            ) {
                stopOrderServingPageMonitor(trackingOrderServingPageOid)
            }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}

        private fun registerLifecycleCallbacks() {
            BusinessApi.instance.application.registerActivityLifecycleCallbacks(this)
        }

        private fun unregisterLifecycleCallbacks() {
            BusinessApi.instance.application.unregisterActivityLifecycleCallbacks(this)
        }


        /**
         * Each experiment value is in seconds and is multiplied by 1000. For example,
         * broadorder_show_timeout = 15 gives 15000 ms. A missing experiment or key gives 0, which
         * disables that monitor.
         */
        private fun applyToggleConfig(toggle: IToggle) {
            if (toggle.allow()) {
                orderCacheTimeout = (toggle.getExperiment()?.getInt("broadorder_cache_timeout", 0)
                    ?: 0) * 1000L
                orderCacheTimeoutV2 =
                    (toggle.getExperiment()?.getInt("broadorder_cache_timeout_v2", 0)
                        ?: 0) * 1000L
                // A V2 timeout equal to V1 would only send a duplicate report at the same moment,
                // so V2 is set to zero. For example, V1 = V2 = 30 s leaves only V1 armed.
                if (orderCacheTimeoutV2 > 0 && orderCacheTimeoutV2 == orderCacheTimeout) {
                    orderCacheTimeoutV2 = 0
                    AppLogger.instance.log("${TAG}播单缓存清理超时监控V2因超时时间与V1相同，已禁用！！！")
                }
                broadOrderPageShowTimeout =
                    (toggle.getExperiment()?.getInt("broadorder_show_timeout", 0)
                        ?: 0) * 1000L
                orderServingPageShowTimeout =
                    (toggle.getExperiment()?.getInt("orderserving_show_timeout", 0)
                        ?: 0) * 1000L
            } else {
                // If the toggle does not allow it, every monitor is disabled. Tasks already
                // scheduled then bail out when they fire, because each report re-checks its
                // timeout.
                orderCacheTimeout = 0
                orderCacheTimeoutV2 = 0
                broadOrderPageShowTimeout = 0
                orderServingPageShowTimeout = 0
            }
            // The enabled or disabled state of every monitor is logged after each toggle update,
            // including the first update during class initialisation.
            if (orderCacheTimeout > 0) {
                AppLogger.instance.log("${TAG}播单缓存清理超时监控已开启，超过${orderCacheTimeout}毫秒未清理时上报")
            } else {
                AppLogger.instance.log("${TAG}播单缓存清理超时监控已禁用")
            }

            if (orderCacheTimeoutV2 > 0) {
                AppLogger.instance.log("${TAG}播单缓存清理超时监控V2已开启，超过${orderCacheTimeoutV2}毫秒未清理时上报")
            } else {
                AppLogger.instance.log("${TAG}播单缓存清理超时监控V2已禁用")
            }

            if (broadOrderPageShowTimeout > 0) {
                AppLogger.instance.log("${TAG}播单页拉起异常监控已开启，超过${broadOrderPageShowTimeout}毫秒未打开时上报")
            } else {
                AppLogger.instance.log("${TAG}播单页拉起异常监控已禁用")
            }

            if (orderServingPageShowTimeout > 0) {
                AppLogger.instance.log("${TAG}行程中页拉起异常监控已开启，超过${orderServingPageShowTimeout}毫秒未打开时上报")
            } else {
                AppLogger.instance.log("${TAG}行程中页拉起异常监控已禁用")
            }
        }
    }
}
