/*
 * Forwards events from the recorder and from the host's business managers to separate collections
 * of registered listeners. One object implements every callback interface of RecordManager and of
 * the host managers, so it can be registered once with each source. Each incoming event goes
 * unchanged to every listener in the collection for that kind of event. The recorder's
 * mic-availability change becomes a granted or denied call on the mic permission listeners.
 * Listeners join and leave through the add/remove pairs, and nothing is replayed to a listener
 * when it is added.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import recording.RecordManager

/**
 * 录音模块的事件中转：录音 SDK 与业务管理器的回调在这里分发给各自的监听集合。
 */
internal class AudioRecordListenerDispatcher :
    RecordManager.StateCallback, RecordManager.ErrorCallback, RecordManager.DurationCallback, RecordManager.MicCallback,
    BizOnlineStateManager.OnlineStateChangedListener, BizOrderServingManager.OrderOrStateChangedListener,
    BizOrderServingManager.TravelServingStateChangedListener, BizPassportManager.LoginStateChangedListener,
    TtsService.TtsListener {

    /**
     * There is one collection per event kind, and each is read only by its matching notify or
     * override method below. A listener therefore hears only the events of the kind it was added
     * for.
     */
    private val stateListeners = AudioRecordListenerDispatcherRecordStateListeners()
    private val errorListeners = AudioRecordListenerDispatcherRecordErrorListeners()
    private val durationListeners = AudioRecordListenerDispatcherRecordDurationListeners()
    /**
     * Nothing in this class notifies upload listeners; they are handed out through
     * uploadListeners() to whoever reports upload results.
     */
    private val uploadListeners = AudioRecordListenerDispatcherAudioUploadListeners()
    /**
     * Mic permission listeners have an add method but no remove method in this class, so once
     * added they stay for the life of this dispatcher.
     */
    private val micPermissionListeners = AudioRecordListenerDispatcherMicPermissionChangedListeners()
    private val onlineStateListeners = AudioRecordListenerDispatcherOnlineStateListeners()
    private val orderOrStateListeners = AudioRecordListenerDispatcherOrderOrStateListeners()
    private val servingStateListeners = AudioRecordListenerDispatcherServingStateListeners()
    private val loginStateListeners = AudioRecordListenerDispatcherLoginStateListeners()
    private val ttsListeners = AudioRecordListenerDispatcherTtsListeners()

    /**
     * These methods only change the collections. A new listener sees only the events that arrive
     * after it is added.
     */
    fun addStateListener(l: AudioRecordStateListener) { stateListeners.add(l) }
    fun removeStateListener(l: AudioRecordStateListener) { stateListeners.remove(l) }
    /**
     * This is a second name for addStateListener, and both names fill the same collection.
     */
    fun addAudioRecordStateListener(l: AudioRecordStateListener) = addStateListener(l)
    fun addErrorListener(l: AudioRecordErrorListener) { errorListeners.add(l) }
    fun removeErrorListener(l: AudioRecordErrorListener) { errorListeners.remove(l) }
    fun addAudioRecordErrorListener(l: AudioRecordErrorListener) = addErrorListener(l)
    fun addDurationListener(l: AudioRecordDurationListener) { durationListeners.add(l) }
    fun removeDurationListener(l: AudioRecordDurationListener) { durationListeners.remove(l) }
    fun addUploadListener(l: AudioRecordUploadListener) { uploadListeners.add(l) }
    fun removeUploadListener(l: AudioRecordUploadListener) { uploadListeners.remove(l) }
    fun addMicPermissionCallback(l: MicPermissionCheckCallback) { micPermissionListeners.add(l) }
    fun addOnlineStateChangedListener(l: BizOnlineStateManager.OnlineStateChangedListener) { onlineStateListeners.add(l) }
    fun removeOnlineStateChangedListener(l: BizOnlineStateManager.OnlineStateChangedListener) { onlineStateListeners.remove(l) }
    fun addOrderOrStateChangedListener(l: BizOrderServingManager.OrderOrStateChangedListener) { orderOrStateListeners.add(l) }
    fun removeOrderOrStateChangedListener(l: BizOrderServingManager.OrderOrStateChangedListener) { orderOrStateListeners.remove(l) }
    fun addTravelServingStateChangedListener(l: BizOrderServingManager.TravelServingStateChangedListener) { servingStateListeners.add(l) }
    fun removeTravelServingStateChangedListener(l: BizOrderServingManager.TravelServingStateChangedListener) { servingStateListeners.remove(l) }
    fun addLoginStateChangedListener(l: BizPassportManager.LoginStateChangedListener) { loginStateListeners.add(l) }
    fun removeLoginStateChangedListener(l: BizPassportManager.LoginStateChangedListener) { loginStateListeners.remove(l) }
    fun addTtsListener(l: TtsService.TtsListener) { ttsListeners.add(l) }
    fun removeTtsListener(l: TtsService.TtsListener) { ttsListeners.remove(l) }

    /**
     * Returns the field itself, typed as a read-only Set, and not a copy. Callers iterate the same
     * listeners that add and remove change.
     */
    fun uploadListeners(): Set<AudioRecordUploadListener> = uploadListeners

    /** 麦克风权限已获得 */
    fun notifyMicPermissionGet() = micPermissionListeners.forEach { it.onMicPermissionGranted() }

    /** 麦克风权限已失去 */
    fun notifyMicPermissionLoss() = micPermissionListeners.forEach { it.onMicPermissionDenied() }

    /**
     * The recorder's start, pause and stop map one to one onto the state listener callbacks. This
     * class never calls onAudioRecordResume.
     */
    override fun onStart() = stateListeners.forEach { it.onAudioRecordStart() }

    override fun onPause() = stateListeners.forEach { it.onAudioRecordPause() }

    override fun onStop() = stateListeners.forEach { it.onAudioRecordStop() }

    /**
     * Error codes and second counts pass through untouched. Their meaning is set by the recorder.
     */
    override fun onError(code: Int) = errorListeners.forEach { it.onRecordError(code) }

    override fun onDuration(seconds: Int) = durationListeners.forEach { it.onRecordDurationChanged(seconds) }

    /**
     * true calls onMicPermissionGranted and false calls onMicPermissionDenied on every mic
     * permission listener. This is the same path notifyMicPermissionGet and
     * notifyMicPermissionLoss take.
     */
    override fun onMicStateChanged(available: Boolean) =
        if (available) notifyMicPermissionGet() else notifyMicPermissionLoss()

    /**
     * Both flags reach listeners exactly as the online state manager reported them.
     */
    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) =
        onlineStateListeners.forEach { it.onOnlineStateChanged(isOnline, triggeredBySetOnline) }

    /**
     * This calls onOrderOrStateChanged, whose default in the interface forwards to onOrderChanged.
     * Listeners that override only onOrderChanged are still reached.
     */
    override fun onOrderOrStateChanged(order: BizOrderServingManager.BizOrder) =
        orderOrStateListeners.forEach { it.onOrderOrStateChanged(order) }

    override fun onTravelBegin() = servingStateListeners.forEach { it.onTravelBegin() }

    /**
     * order may be null and is forwarded as it is, so listeners must handle a travel end that
     * carries no order.
     */
    override fun onTravelEnd(order: BizOrderServingManager.BizOrder?) = servingStateListeners.forEach { it.onTravelEnd(order) }

    override fun onLoginStateChanged(isLogin: Boolean) = loginStateListeners.forEach { it.onLoginStateChanged(isLogin) }

    override fun onTtsStart() = ttsListeners.forEach { it.onTtsStart() }

    override fun onTtsStop() = ttsListeners.forEach { it.onTtsStop() }
}
