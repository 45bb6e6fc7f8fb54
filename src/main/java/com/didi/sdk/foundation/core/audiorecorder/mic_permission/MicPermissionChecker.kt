/*
 * Decides whether the app holds microphone permission and reacts to the answer by showing
 * scene-specific tip dialogs and notifying the shared listener registry. MicPermissionChecker
 * registers itself for online, order, login and recording events, and starts or cancels one
 * polling Runnable in response. Each check or request resolves the page and maps a public scene to
 * an internal one. It then hands the result to a CheckCallbackDelegate, which calls the caller's
 * callback and applies a grant state shared across all delegates. That state suppresses repeated
 * dialogs and listener notifications unless the call is forced.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.core.audiorecorder.call_state_receiver.CallStateReceiver
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.recorder.ExtendRecordControlApollo
import com.didi.sdk.tools.utils.ContextRunner
import com.didi.sdk.tools.utils.Schedulers
import java.lang.ref.SoftReference
import kotlin.jvm.JvmStatic

/**
 * Takes a supplier for the current top FragmentActivity plus the delegates it queries for login,
 * online, order and view state; construction alone wires it into the event registry.
 */
internal class MicPermissionChecker(
    private val _acquireTopActivity: () -> FragmentActivity?,
    private val _passportManager: BizPassportManagerDelegate,
    private val _onlineStateManager: BizOnlineStateManagerDelegate,
    private val _orderServingManager: BizOrderServingManagerDelegate,
    private val _bizViewService: BizViewServiceDelegate
) : OnlineStateChangedListener, LoginStateChangedListener, AudioRecordStateListener,
    AudioRecordErrorListener, OrderOrStateChangedListener {

    /**
     * A single lazily created Runnable is kept so that every debounce and cancel call in this
     * class refers to the same task instance.
     */
    private val _checkTask: Runnable by lazy { Runnable { runCheckPermissionTask() } }

    /**
     * Registers this instance for five event kinds as soon as it is built; nothing here removes
     * these registrations.
     */
    init {
        AudioRecordBizHolder.listenerRegistry.addOnlineStateChangedListener(this)
        AudioRecordBizHolder.listenerRegistry.addOrderOrStateChangedListener(this)
        AudioRecordBizHolder.listenerRegistry.addLoginStateChangedListener(this)
        AudioRecordBizHolder.listenerRegistry.addAudioRecordStateListener(this)
        AudioRecordBizHolder.listenerRegistry.addAudioRecordErrorListener(this)
    }

    companion object {
        /**
         * Delay passed to Schedulers.debounce each time the polling task is scheduled or
         * rescheduled.
         */
        private const val PERMISSION_CHECK_INTERVAL = 10_000L
        /**
         * Only the companion's shared curGrantState uses these values; it starts at the unknown
         * state, so the first reported result always differs from it and is never suppressed.
         */
        private const val PERMISSION_STATE_UNKNOWN = 0 // 权限初始状态
        private const val PERMISSION_STATE_GRANTED = 1 // 权限已经申请（已授权）
        private const val PERMISSION_STATE_DENIED = 2 // 权限已经申请（已拒绝）

        /**
         * 录音启动错误码，听到这些错误码无论什么原因，我们都认为是缺少录音权限
         */
        private val ERROR_CODE_OF_START_RECORD = arrayOf(15, 5, 6, 7, 8)

        /**
         * Labels only the internal scenes 1 to 3 for logging; anything else, including a public
         * scene 0 passed through unmapped, gets the unknown label.
         */
        internal fun mappedSceneName(@InternalMicPermisCheckScene scene: Int): String = when (scene) {
            1 -> "出车前拦截映射场景"
            2 -> "听单中映射场景（无订单服务）"
            3 -> "订单服务中映射场景"
            else -> "未知映射场景"
        }

        /**
         * 麦克风权限申请提醒
         */
        @JvmStatic
        fun showGoSettingsTips(context: Context, showToast: (String) -> Unit) {
            // Builds the go-to-settings message from the string resource and hands it to showToast
            // inside ContextRunner.execute for the given context.
            ContextRunner.execute(context) {
                showToast(context.getString(R.string.hh_mic_permission_tips_go_settings))
            }
        }

        /**
         * Prefixes every message with the class name and forwards it, with an optional throwable,
         * to the shared business logger.
         */
        fun log(msg: String, throwable: Throwable? = null) {
            AudioRecordBizHolder.bizLogger.logThrowable("MicPermissionChecker -> $msg", throwable)
        }

        /**
         * Labels the public scene values 0 to 5 for logging; other values get the unknown label.
         */
        private fun sceneName(@MicPermissionCheckScene scene: Int): String = when (scene) {
            0 -> "默认场景"
            1 -> "出车前拦截场景"
            2 -> "听单中场景（无订单服务）"
            3 -> "订单服务中场景"
            4 -> "行程结束场景"
            5 -> "H5调用场景"
            else -> "未知场景"
        }
    }

    /**
     * 内部映射场景：1 出车前拦截，2 听单中（无订单服务），3 订单服务中
     */
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class InternalMicPermisCheckScene

    fun requestMicPermission(
        @MicPermissionCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?
    ) {
        val mappedScene = mapSceneToInternal(scene)
        AudioRecordBizHolder.bizLogger.log("触发请求麦克风权限：scene = ${sceneName(scene)}, " +
                "mappedScene = ${mappedSceneName(mappedScene)}, " +
                "callback = ${callback}, " +
                "curPage = ${curPage?.javaClass?.name}")
        // An explicit request is always forced, so listeners are notified and the tip dialog is
        // refreshed even when the grant state has not changed.
        performRequestMicPermission(mappedScene, curPage, callback, isForceNotify = true)
    }

    /**
     * 当需要触发检查麦克风权限状态时，调用此接口
     */
    fun checkMicPermission(
        @MicPermissionCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?
    ) {
        val mappedScene = mapSceneToInternal(scene)
        log("触发检查麦克风权限：scene = ${sceneName(scene)}, " +
                "mappedScene = ${mappedSceneName(mappedScene)}, callback = $callback")
        // A plain check is not forced; if the result matches the last shared state, only the
        // caller's callback hears about it.
        doCheckMicPermission(mappedScene, curPage, callback, isForceNotify = false)
    }

    /**
     * @return 是否已获得麦克风权限
     */
    fun hasMicPermission(): Boolean {
        // Reads the permission against the application context held by AudioRecordBizHolder, so it
        // does not depend on any page being present.
        val hasPermission =
            MicPermissionCheckFragment.hasMicPermission(AudioRecordBizHolder.context)
        log("查询麦克风权限：$hasPermission")
        return hasPermission
    }

    internal fun dismissTipsDialog() {
        CheckCallbackDelegate.dismissLatestTipsDialog()
    }

    /**
     * Schedules the shared polling task after the interval; it is called from many events, so
     * repeated calls pass the same Runnable each time.
     */
    private fun startScheduledTask() {
        log("开始定时任务（轮训麦克风授权状态）")
        Schedulers.debounce(_checkTask, PERMISSION_CHECK_INTERVAL)
    }

    /**
     * Cancels the shared polling task; a pass that is already running still finishes its own
     * check.
     */
    private fun stopScheduledTask() {
        log("停止定时任务（轮训麦克风授权状态）")
        Schedulers.cancel(_checkTask)
    }

    /**
     * Scene 4 becomes 2 when online, else 1. Scene 5 becomes 3 when serving an order, else 2 when
     * online, else 1. Values 0 to 3 pass through unchanged. Example: scene 5 while online but not
     * serving gives 2, the no-order-service scene.
     */
    @InternalMicPermisCheckScene
    private fun mapSceneToInternal(@MicPermissionCheckScene scene: Int): Int {
        return when (scene) {
            4 -> if (_onlineStateManager.isOnline()) 2 else 1
            5 -> if (_orderServingManager.isServingOrder()) {
                3
            } else if (_onlineStateManager.isOnline()) {
                2
            } else {
                1
            }
            else -> scene
        }
    }

    private fun performRequestMicPermission(
        @InternalMicPermisCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        // Falls back to the top activity when no page is given; the request needs a
        // FragmentActivity to host its work.
        val finalPage = curPage ?: _acquireTopActivity()
        if (finalPage == null) {
            log("取消触发请求麦克风权限（当前页面非FragmentActivity）：" +
                    "scene = ${mappedSceneName(scene)}, callback = $callback")
            // With no page, the caller's callback is told not-authorized directly, bypassing the
            // delegate, so the shared state, tip dialog and registry listeners are left untouched.
            callback?.notAuthorized()
            return
        }

        log("请求麦克风权限：scene = ${mappedSceneName(scene)}, callback = $callback, " +
                "isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}")
        // The delegate receives the request result, and the trailing lambda creates the permission
        // float card for the same page through the view service.
        MicPermissionCheckFragment.requestMicPermission(
            scene,
            finalPage,
            createCallbackDelegate(scene, isForceNotify, callback, finalPage)
        ) {
            _bizViewService.createPermissionFloatCard(finalPage)
        }
    }

    /**
     * 麦克风权限状态（轮训触发）
     */
    private fun runCheckPermissionTask() {
        log("麦克风授权状态轮训任务触发")
        // When checking is not allowed, the task returns without rescheduling itself, which ends
        // polling until some event starts it again.
        val checkAvailable = canCheckPermission()
        if (!checkAvailable) {
            log("麦克风授权状态轮训任务取消")
            return
        }
        // A poll uses scene 3 while an order is being served and scene 2 otherwise, without
        // forcing, so an unchanged result triggers no dialog or notification.
        doCheckMicPermission(
            scene = if (_orderServingManager.isServingOrder()) 3 else 2,
            curPage = _acquireTopActivity(),
            callback = null,
            isForceNotify = false
        )
        log("麦克风授权状态轮训任务触发 -> 继续轮训")
        // Rescheduling comes after the check, so polling continues at the interval only for as
        // long as canCheckPermission keeps returning true.
        Schedulers.debounce(_checkTask, PERMISSION_CHECK_INTERVAL)
    }

    private fun doCheckMicPermission(
        @InternalMicPermisCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        // Same page fallback as a request; with no page, only the caller's callback is told
        // not-authorized and the shared state stays as it was.
        val finalPage = curPage ?: _acquireTopActivity()
        if (finalPage == null) {
            log("取消触发检查麦克风权限（当前FragmentActivity页面为空）：" +
                    "scene = ${mappedSceneName(scene)}, callback = $callback")
            callback?.notAuthorized()
            return
        }

        log("检查麦克风权限：scene = ${mappedSceneName(scene)}, callback = $callback, " +
                "isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}")
        val callbackDelegate =
            createCallbackDelegate(scene, isForceNotify, callback, finalPage)
        // The delegate is called synchronously with the current permission, unlike a request,
        // which asks the user.
        if (hasMicPermission()) {
            callbackDelegate.authorized()
        } else {
            callbackDelegate.notAuthorized()
        }
    }

    private fun canCheckPermission(): Boolean {
        // Being logged in is required in both configurations.
        if (!_passportManager.isLoggedIn()) {
            log("不能check麦克风授权状态（未登录）")
            return false
        }
        // With the online flag from ExtendRecordControlApollo on, only achieveShortAudioInfo
        // decides the result; online and order state are not consulted.
        return if (ExtendRecordControlApollo.isOpenOnlineApollo()) {
            if (!_onlineStateManager.achieveShortAudioInfo()) {
                log("不能check麦克风授权状态（没有缓存）/没出车")
                return false
            }
            true
        } else {
            if (!_onlineStateManager.isOnline()) {
                if (!_orderServingManager.isServingOrder()) {
                    log("不能check麦克风授权状态（未出车&未服务）")
                    return false
                }
                // The comparison with false means a missing current order still allows checking;
                // only an order that explicitly cannot record blocks it.
                if (_orderServingManager.getCurrentOrderServing()?.canRecordOnOrder() == false) {
                    log("不能check麦克风授权状态（未出车&服务中&当前订单不能录音）")
                    return false
                }
            }
            true
        }
    }

    private fun createCallbackDelegate(
        @InternalMicPermisCheckScene scene: Int,
        isForceNotify: Boolean,
        callback: MicPermissionCheckCallback?,
        curPage: FragmentActivity
    ): MicPermissionCheckCallback = CheckCallbackDelegate(
        scene, isForceNotify, callback, curPage, _bizViewService, _onlineStateManager
    )

    override fun onOrderOrStateChanged(order: BizOrder) {
        // A non-serving order returns at once. Only a serving order that can record starts
        // polling.
        if (!order.isServing()) {
            return
        }
        if (order.canRecordOnOrder()) {
            log("订单or服务状态变化（未完单） -> 触发轮训麦克风权限任务")
            startScheduledTask()
        }
    }

    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        log((if (triggeredBySetOnline) "手动" else "自动") + (if (isOnline) "出车" else "收车") + "成功")
        if (isOnline) {
            // A check runs after a manual go-online, or after an automatic one with no order being
            // served, and it is forced so the dialog shows again; polling starts after any
            // go-online.
            if (triggeredBySetOnline // 主动出车 或
                || !_orderServingManager.isServingOrder() // 自动出车时无订单服务
            ) {
                doCheckMicPermission(
                    2,
                    _acquireTopActivity(), null, isForceNotify = true
                )
            }
            startScheduledTask()
        } else {
            // Going offline stops polling only when no order is being served, and with the online
            // flag on, only when achieveShortAudioInfo also returns false.
            if (!_orderServingManager.isServingOrder()) {
                if (ExtendRecordControlApollo.isOpenOnlineApollo()) {
                    if (!_onlineStateManager.achieveShortAudioInfo()) {
                        stopScheduledTask()
                    }
                } else {
                    stopScheduledTask()
                }
            }
        }
    }

    override fun onRecordError(errNo: Int) {
        // Only the listed start-record error codes count as missing permission, and only while no
        // phone call is active per CallStateReceiver.
        if (ERROR_CODE_OF_START_RECORD.contains(errNo)
            && !CallStateReceiver.isCallActive(AudioRecordBizHolder.context)
        ) {
            val curPage = _acquireTopActivity()
            if (curPage == null) {
                log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理 -> 当前页面为空，取消处理")
                return
            }

            log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理")
            // Runs as the order-serving scene and is forced, so the trip check dialog appears even
            // if denial was already recorded.
            doCheckMicPermission(
                3,
                curPage, null, isForceNotify = true
            )
        }
    }

    override fun onAudioRecordStart() {
        // Starting a recording, like stopping one, schedules the polling task.
        startScheduledTask()
    }

    /**
     * Pause and resume share the same rule: stop polling when the online flag is on and
     * achieveShortAudioInfo returns false, or when the flag is off and the driver is neither
     * serving nor online.
     */
    override fun onAudioRecordPause() {
        if (ExtendRecordControlApollo.isOpenOnlineApollo()) {
            if (!_onlineStateManager.achieveShortAudioInfo()) {
                stopScheduledTask()
            }
        } else {
            if (!_orderServingManager.isServingOrder()
                && !_onlineStateManager.isOnline()) {
                stopScheduledTask()
            }
        }
    }

    override fun onAudioRecordResume() {
        if (ExtendRecordControlApollo.isOpenOnlineApollo()) {
            if (!_onlineStateManager.achieveShortAudioInfo()) {
                stopScheduledTask()
            }
        } else {
            if (!_orderServingManager.isServingOrder()
                && !_onlineStateManager.isOnline()) {
                stopScheduledTask()
            }
        }
    }

    override fun onAudioRecordStop() {
        startScheduledTask()
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        // Calls achieveShortAudioInfo once for this event, and the same value is used for the log
        // text and the decision.
        val hasLocalCache = _onlineStateManager.achieveShortAudioInfo()
        log("账户${(if (isLogin) "已登录" else "已退登")}(" +
                "${if (hasLocalCache) "无录音缓存/已出车" else "有录音缓存/已收车"})")
        // Only a logged-in state with that value true runs a non-forced check and starts polling;
        // a logout or a false value stops polling.
        if (isLogin && hasLocalCache) {
            doCheckMicPermission(
                2,
                _acquireTopActivity(), null, isForceNotify = false
            )
            startScheduledTask()
        } else {
            stopScheduledTask()
        }
    }

    /**
     * Wraps the caller's callback for one check, keeping the scene, force flag and page so that
     * dialogs and registry notifications follow from the result.
     */
    private class CheckCallbackDelegate(
        @InternalMicPermisCheckScene private val _scene: Int,
        private val _isForceNotify: Boolean,
        private val _callback: MicPermissionCheckCallback?,
        private val _curPage: FragmentActivity,
        private val _bizViewService: BizViewServiceDelegate,
        private val _onlineStateManager: BizOnlineStateManagerDelegate
    ) : MicPermissionCheckCallback {

        companion object {
            /**
             * Companion fields are shared by every delegate, so a new check dismisses the dialog
             * from an earlier one and compares against the last result from any scene.
             */
            private var latestTipsDialog: SoftReference<BizDialog?>? = null
            /**
             * Holds one of the companion's permission state values; it is written only in
             * updateGrantState.
             */
            var curGrantState = 0
            fun dismissLatestTipsDialog() {
                latestTipsDialog?.get()?.dismiss()
                latestTipsDialog = null
            }
        }

        override fun notAuthorized() {
            log("${mappedSceneName(_scene)}麦克风权限状态：已禁止")
            // The caller's callback runs before the dedup check, so it always gets the result,
            // even when later steps are skipped.
            _callback?.notAuthorized()
            updateGrantState(false)
        }

        override fun authorized() {
            log("${mappedSceneName(_scene)}麦克风权限状态：已授权")
            _callback?.authorized()
            updateGrantState(true)
        }

        private fun updateGrantState(isGranted: Boolean) {
            val newGrantState = when (isGranted) {
                true -> PERMISSION_STATE_GRANTED
                else -> PERMISSION_STATE_DENIED
            }
            // Example: two polls in a row both find permission denied. The first moves the state
            // from unknown to denied and shows the dialog; the second matches it and returns here
            // without a new dialog or notification.
            if (!_isForceNotify && curGrantState == newGrantState) {
                log("取消批量回调麦克风权限状态（未变化：$isGranted，" +
                        "且非强制回调）:${mappedSceneName(_scene)}")
                return
            }
            curGrantState = newGrantState
            showTipsDialogIfNeed(isGranted)
            callbackListeners(isGranted)
        }

        private fun callbackListeners(isGranted: Boolean) {
            // Registry listeners are notified through Schedulers.post rather than inline, after
            // the state has been updated and the dialog handled.
            Schedulers.post {
                if (isGranted) {
                    AudioRecordBizHolder.listenerRegistry.notifyMicPermissionGet()
                } else {
                    AudioRecordBizHolder.listenerRegistry.notifyMicPermissionLoss()
                }
            }
        }

        private fun showTipsDialogIfNeed(isGranted: Boolean) {
            // Any earlier dialog is dismissed even when permission is now granted, so a stale
            // denial prompt does not stay on screen.
            dismissLatestTipsDialog()
            if (isGranted) {
                return
            }
            // Picks the dialog by internal scene; scene 0 from an unmapped default request uses
            // the default dialog, and other scenes store a SoftReference to null.
            latestTipsDialog = when (_scene) {
                0
                -> _bizViewService.showDefaultDialog(_curPage, _scene) {
                    showGoSettingsTips(_curPage) { msg -> _bizViewService.showToast(msg) }
                }
                1
                -> _bizViewService.showStartOffDialog(_curPage, _scene) {
                    showGoSettingsTips(_curPage) { msg -> _bizViewService.showToast(msg) }
                }
                2
                -> _onlineStateManager.handleAccuseOrderServingUnbind().run {
                    _bizViewService.showAutoEndOffDialog(_curPage, _scene) {
                        showGoSettingsTips(_curPage) { msg -> _bizViewService.showToast(msg) }
                    }
                }
                3
                -> _bizViewService.showTripCheckDialog(_curPage, _scene) {
                    // In the trip scene, the dialog action requests the permission again with this
                    // same delegate as the callback, so the new result reuses this scene's dialog
                    // and state rules.
                    MicPermissionCheckFragment.requestMicPermissionWithLogger(
                        _scene, _curPage, this,
                        AudioRecordBizHolder.bizLogger
                    )
                    showGoSettingsTips(_curPage) { msg -> _bizViewService.showToast(msg) }
                }
                else -> null
            }.run { SoftReference(this) }
        }
    }
}
