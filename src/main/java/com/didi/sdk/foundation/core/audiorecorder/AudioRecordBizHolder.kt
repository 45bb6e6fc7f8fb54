/*
 * Process-wide holder for the recorder module. init stores the service config, and every getter
 * reads it on each call. Before init, calls give null, false, 0 or empty defaults, except context,
 * which throws. The current order is set from outside and feeds the session id, the business id
 * and the order id attached to every stats event.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder

/**
 * 录音模块的共享状态：配置、当前订单、事件中转、日志与统计。
 */
internal object AudioRecordBizHolder {
    private const val TAG = "AudioRecord"

    /**
     * Volatile, so a config set by init on one thread is seen by readers on other threads.
     */
    @Volatile
    private var config: AudioRecordServiceConfig? = null

    @Volatile
    private var currentOrder: BizOrder? = null

    val listenerDispatcher = AudioRecordListenerDispatcher()

    /** 注册业务监听的入口（与 [listenerDispatcher] 同一对象） */
    val listenerRegistry: AudioRecordListenerDispatcher get() = listenerDispatcher

    val recordStats = RecordStats()

    private val permissionStat = PermissionStat()

    val bizLogger = BizLogger()

    /** 配置的读取 */
    val serviceConfig = ServiceConfig()

    /**
     * Throws IllegalStateException through error() until init has stored a config.
     */
    val context: Context get() = config?.appContext ?: error("audio recorder is not configured")

    fun init(config: AudioRecordServiceConfig) {
        this.config = config
    }

    fun getConfig(): AudioRecordServiceConfig? = config

    fun isDebugBuild(): Boolean = config?.isDebuggable == true

    fun getCurrentOrder(): BizOrder? = currentOrder

    /**
     * Read on each call by the id getters and the stats, so a change applies to the next event.
     */
    fun setCurrentOrder(order: BizOrder?) {
        currentOrder = order
    }

    fun currentOrderId(): String? = currentOrder?.orderId

    fun logger(): Logger = Logger

    fun getLogger(): Logger = Logger

    fun permissionStat(): PermissionStat = permissionStat

    /** 当前订单的业务线，没有订单时为空串 */
    fun getBusinessId(): String = currentOrder?.businessId?.toString() ?: ""

    fun isDebug(): Boolean = isDebugBuild()

    /** 录音会话随订单：当前订单号，没有时为空串 */
    fun getSessionId(): String = currentOrderId() ?: ""

    fun getUserId(): String? = config?.userId

    fun getAccessToken(): String? = config?.accessToken

    fun getExtraInfo(): String? = config?.extraInfo

    /**
     * False without a config, managers or an order-serving manager, and also false when not
     * serving.
     */
    fun isInTrip(): Boolean = config?.bizManagers?.bizOrderServingManager?.isServing() == true

    /** 宿主的上传器；没有时上传直接失败 */
    fun getUploader(): BizAudioUploader = config?.bizManagers?.bizAudioUploader ?: NoUploader

    /**
     * Fails every upload at once through the callback's onFailure, so callers need no null check.
     */
    private object NoUploader : BizAudioUploader {
        override fun upload(scene: String, infos: Map<String, Any>?, callback: BizAudioUploader.AudioUploadCallback) =
            callback.onFailure()
    }

    class ServiceConfig {
        /**
         * 0 until a config is set.
         */
        fun asrServerHostType(): Int = config?.asrServerHostType ?: 0
    }

    /**
     * d, e and log write at debug, error and info level under the module tag.
     */
    object Logger {
        fun d(msg: String) = AppLogger.getInstance().debug(TAG, msg)

        fun e(msg: String, throwable: Throwable? = null) = AppLogger.getInstance().error(TAG, msg, throwable)

        fun log(msg: String) = AppLogger.getInstance().info(TAG, msg)

        fun log(msg: String, throwable: Throwable?) = AppLogger.getInstance().info(TAG, msg, throwable)
    }

    /**
     * Gives the same info-level output as Logger.log, reached through an instance.
     */
    class BizLogger {
        fun log(msg: String) = AppLogger.getInstance().info(TAG, msg)

        fun logThrowable(msg: String, throwable: Throwable?) = AppLogger.getInstance().info(TAG, msg, throwable)
    }

    /** 录音过程统计（埋点） */
    class RecordStats {
        /**
         * Volatile, so a flag set on one thread is read fresh on other threads.
         */
        @Volatile
        var shouldRecord: Boolean = false

        /**
         * Event names get the audio_record_ prefix; for example, onStarted sends
         * audio_record_started. order_id is null without a current order, and code is null except
         * for errors.
         */
        private fun track(event: String, limited: Boolean, code: Int? = null) {
            AnalyticsHub.getInstance().trackEvent("audio_record_$event", mapOf(
                "order_id" to currentOrderId(), "duration_limited" to limited, "code" to code))
        }

        fun onStartRequested(limited: Boolean) = track("start_requested", limited)
        fun onStarted(limited: Boolean) = track("started", limited)
        fun onPauseRequested(limited: Boolean) = track("pause_requested", limited)
        fun onPaused(limited: Boolean) = track("paused", limited)
        fun onResumed(limited: Boolean) = track("resumed", limited)
        fun onStopRequested(limited: Boolean) = track("stop_requested", limited)
        fun onStopped(limited: Boolean) = track("stopped", limited)
        fun onRecordError(code: Int, limited: Boolean) = track("error", limited, code)
    }

    /** 麦克风权限弹窗统计（埋点） */
    class PermissionStat {
        /**
         * Both values go into the event unchanged.
         */
        fun recordDialogShown(scene: Int, shown: Boolean) {
            AnalyticsHub.getInstance().trackEvent("mic_permission_dialog_show", mapOf("scene" to scene, "shown" to shown))
        }

        fun recordDialogClick(scene: Int, goSettings: Boolean) {
            AnalyticsHub.getInstance().trackEvent("mic_permission_dialog_click", mapOf("scene" to scene, "go_settings" to goSettings))
        }

        /**
         * Sends an event with no parameters.
         */
        fun recordTripTimeout() {
            AnalyticsHub.getInstance().trackEvent("mic_permission_trip_dialog_timeout")
        }
    }
}
