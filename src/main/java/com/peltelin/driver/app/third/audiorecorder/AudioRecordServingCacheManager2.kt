package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import tv.JalnoVelFacade

object AudioRecordServingCacheManager2 {

    private fun startRecordAfterJalnovel(type: String) {
        AudioRecorderInitHelper.Logger2.log("AudioRecordServingCacheManager -> jalnovel audio finished, ready start record")
        // Reports 1 for a finished wait, pairing with the 0 sent when the wait began.
        reportVoiceCollect(1)
        AudioRecordServingCacheManager.startRecordByType(type)
    }

    private val isVoiceCollectCheckEnabled: Boolean
        get() = ConfigCenter.getInstance().getToggle("minetor_voice_collect_check_logic_control", false).isEnabled()

    private fun reportVoiceCollect(isFinished: Int) {
        val omegaParam = HashMap<String, Any>()
        omegaParam["voice_collect_finished"] = isFinished
        // Status is read at report time, so the deferred report shows whether jalnovel was still
        // recording when its finish callback ran.
        omegaParam["voice_collect_status"] = if (JalnoVelFacade.isAudioRecording()) 1 else 0
        AnalyticsHub.getInstance().trackEvent("tech_voice_collect_check", omegaParam)
    }

    /**
     * 服务中未录音并且 jalnovel 录音中时，等 jalnovel 录音结束后再开始录音
     */
    fun tryStartRecord(type: String): Boolean {
        // With the toggle off this never defers, so the caller starts recording itself.
        if (!isVoiceCollectCheckEnabled) {
            return false
        }
        if (!AudioRecordService.getInstance().isMicOn()) {
            if (JalnoVelFacade.isAudioRecording()) {
                AudioRecorderInitHelper.Logger2.log("AudioRecordServingCacheManager -> serving not recording && jalnovel audio is recording, " +
                        "startRecord delay： ${type}，wait jalnovel audio finish, then start record")
                reportVoiceCollect(0)
                // The record request is deferred, not dropped: it runs once the jalnovel recording
                // ends, and returning true tells the caller not to start now.
                JalnoVelFacade.runAfterAudioFinished {
                    startRecordAfterJalnovel(type)
                }
                return true
            }
        }
        return false
    }
}
