/*
 * Keeps isTtsPlaying in step with TTS playback while recording. init first reads isSpeaking and
 * then subscribes to both the TTS service and the listener dispatcher, so start or stop events
 * from either source update the flag. release unsubscribes from both and resets the flag to false.
 */
package com.didi.sdk.foundation.core.audiorecorder.ace

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate

/**
 * 回声消除辅助：录音期间记录语音播报的起止，供录音标注播报片段。
 */
internal class AudioRecordAceHelper(private val _ttsService: BizTtsServiceDelegate) : TtsService.TtsListener {

    /**
     * Volatile, so a write from a TTS callback is visible to readers on any thread.
     */
    @Volatile
    var isTtsPlaying = false
        private set

    fun init() {
        // The current state is read before subscribing so the flag is right even if speech began
        // before init.
        isTtsPlaying = _ttsService.isSpeaking()
        _ttsService.addTtsListener(this)
        AudioRecordBizHolder.listenerDispatcher.addTtsListener(this)
    }

    fun release() {
        _ttsService.removeTtsListener(this)
        AudioRecordBizHolder.listenerDispatcher.removeTtsListener(this)
        isTtsPlaying = false
    }

    override fun onTtsStart() {
        isTtsPlaying = true
    }

    override fun onTtsStop() {
        isTtsPlaying = false
    }
}
