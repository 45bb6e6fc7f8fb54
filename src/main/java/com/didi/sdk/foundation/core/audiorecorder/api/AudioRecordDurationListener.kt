package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * Receives the recording duration as an Int whenever it changes; the unit is whatever the recorder
 * reports.
 */
interface AudioRecordDurationListener {

    /**
     * 录音时长变化
     *
     * @param duration 录音时长
     */
    fun onRecordDurationChanged(duration: Int)
}
