package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.AppLogger

/**
 * 行程录音模块的公共部分：录音日志
 */
object AudioRecorderInitHelper {

    private const val LOG_TAG = "AudioRecorder"

    @JvmStatic
    fun log(msg: String) {
        AppLogger.getInstance().log(LOG_TAG, msg)
    }

    /**
     * 录音日志（同 [AudioRecorderInitHelper.log]）
     */
    object Logger2 {
        @JvmStatic
        fun log(msg: String) {
            AudioRecorderInitHelper.log(msg)
        }
    }
}
