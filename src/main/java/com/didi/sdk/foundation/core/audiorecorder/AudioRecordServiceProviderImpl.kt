/*
 * Implements AudioRecordServiceProvider by building a MicPermissionChecker and an
 * AudioRecorderController in configure and forwarding calls to them. configure must run first.
 * Until then checker and controller are null, so recording and permission calls do nothing and the
 * state queries return false. The host managers are reached through delegates whose lambdas look
 * the manager up again on every call. All listener add/remove calls go to
 * AudioRecordBizHolder.listenerDispatcher, which configure also registers with the host managers
 * for online, order, travel and login events.
 */
package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecorderController

/**
 * 录音服务：由 AudioRecordService 经 ServiceLocator 找到。configure 后用业务管理器组装麦克风权限检查与录音控制器，
 * 业务事件经 [AudioRecordBizHolder.listenerDispatcher] 转给它们。
 */
class AudioRecordServiceProviderImpl : AudioRecordServiceProvider {

    /**
     * Volatile, so a config written by configure is visible to the view delegate's lambda, which
     * reads this field on whatever thread calls it. Only this class can set it.
     */
    @Volatile
    var serviceConfig: AudioRecordServiceConfig? = null
        private set

    /**
     * Holds DEFAULT_DURATION until setMaxDuration is called. The value is passed at each
     * startRecording, so a change applies from the next start and not to a recording already under
     * way.
     */
    private var maxDuration = AudioRecordServiceProvider.DEFAULT_DURATION
    private var checker: MicPermissionChecker? = null
    private var controller: AudioRecorderController? = null
    private val flags = AudioRecordBizHolderRecordFlags()

    override fun configure(config: AudioRecordConfig, serviceConfig: AudioRecordServiceConfig) {
        this.serviceConfig = serviceConfig
        AudioRecordBizHolder.init(serviceConfig)
        // Each delegate wraps a provider built on this instance and invokes it on every query. A
        // manager that is missing at that moment yields the delegate's default answer of false or
        // null.
        val passport = PassportManagerProvider(this).let { p -> BizPassportManagerDelegate { p.invoke() } }
        val online = OnlineStateManagerProvider(this).let { p -> BizOnlineStateManagerDelegate { p.invoke() } }
        val serving = OrderServingManagerProvider(this).let { p -> BizOrderServingManagerDelegate { p.invoke() } }
        val tts = TtsServiceProvider(this).let { p -> BizTtsServiceDelegate { p.invoke() } }
        val view = BizViewServiceDelegate { this.serviceConfig?.bizManagers?.bizViewService }
        // The checker and the controller share the same passport, online and serving delegates, so
        // both read host state the same way.
        val micChecker = MicPermissionChecker(FragmentActivityProvider(this), passport, online, serving, view)
        checker = micChecker
        // A repeated configure builds a new checker and controller and drops the old ones without
        // calling uninit on them.
        controller = AudioRecorderController(micChecker, passport, online, serving, tts)
        val dispatcher = AudioRecordBizHolder.listenerDispatcher
        // bizManagers and each manager may be null, and a missing manager simply gets no
        // registration. A repeated configure adds the dispatcher again.
        serviceConfig.bizManagers?.run {
            bizOnlineStateManager?.addOnlineStateChangedListener(dispatcher)
            bizOrderServingManager?.addOrderOrStateChangedListener(dispatcher)
            bizOrderServingManager?.addTravelServingStateChangedListener(dispatcher)
            bizPassportManager?.addLoginStateChangedListener(dispatcher)
        }
    }

    /**
     * Does nothing before configure.
     */
    override fun prepareRecorder() {
        controller?.init()
    }

    /**
     * The Long is stored as it is, with no range check.
     */
    override fun setMaxDuration(duration: Long) {
        maxDuration = duration
    }

    /**
     * isReady and isInitialized give the same answer. A null controller makes the comparison with
     * true fail, so both are false before configure.
     */
    override fun isReady(): Boolean = controller?.initialized() == true

    override fun isInitialized(): Boolean = controller?.initialized() == true

    /**
     * Passes the maxDuration held at the moment of the call.
     */
    override fun startRecording() {
        controller?.startRecord(maxDuration)
    }

    override fun pauseRecording() {
        controller?.requestPause()
    }

    override fun stopRecording() {
        controller?.stopRecord()
    }

    override fun release() {
        controller?.uninit()
    }

    override fun requestMicPermissionForScene(scene: Int, activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        checker?.requestMicPermission(scene, activity, callback)
    }

    override fun checkMicPermission(activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        // This plain check passes scene 0, which is not one of the MicPermissionCheckScene values
        // 1, 2 or 3.
        checker?.checkMicPermission(0, activity, callback)
    }

    override fun checkMicPermissionForScene(scene: Int, activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        checker?.checkMicPermission(scene, activity, callback)
    }

    /**
     * Reads the shared flags object, not the controller.
     */
    override fun isUploading(): Boolean = flags.isUploading

    /**
     * False before configure, because a null controller never equals true.
     */
    override fun isRecording(): Boolean = controller?.isRecordingState() == true

    /**
     * Listener registration does not need configure. It goes straight to the holder's dispatcher,
     * so listeners added early are kept.
     */
    override fun addUploadListener(uploadListener: AudioRecordUploadListener) =
        AudioRecordBizHolder.listenerDispatcher.addUploadListener(uploadListener)

    override fun removeUploadListener(uploadListener: AudioRecordUploadListener) =
        AudioRecordBizHolder.listenerDispatcher.removeUploadListener(uploadListener)

    override fun addStateListener(listener: AudioRecordStateListener) =
        AudioRecordBizHolder.listenerDispatcher.addStateListener(listener)

    override fun removeStateListener(listener: AudioRecordStateListener) =
        AudioRecordBizHolder.listenerDispatcher.removeStateListener(listener)

    override fun addErrorListener(listener: AudioRecordErrorListener) =
        AudioRecordBizHolder.listenerDispatcher.addErrorListener(listener)

    override fun removeErrorListener(listener: AudioRecordErrorListener) =
        AudioRecordBizHolder.listenerDispatcher.removeErrorListener(listener)

    override fun addDurationListener(durationListener: AudioRecordDurationListener) =
        AudioRecordBizHolder.listenerDispatcher.addDurationListener(durationListener)

    override fun removeDurationListener(durationListener: AudioRecordDurationListener) =
        AudioRecordBizHolder.listenerDispatcher.removeDurationListener(durationListener)
}
