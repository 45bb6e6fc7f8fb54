/*
 * Keeps the application and the recording switch from start-up in volatile fields that only init
 * can write, and sends recording logs under one tag.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.app.Application
import com.didi.sdk.business.api.AppLogger

/**
 * 行程录音模块的公共部分：录音日志；启动时记下应用和本进程是否录音
 */
object AudioRecorderInitHelper {

    private const val LOG_TAG = "AudioRecorder"

    @Volatile
    var application: Application? = null
        private set

    @Volatile
    var enabled = false
        private set

    @JvmStatic
    fun init(app: Application, enable: Boolean) {
        // Each init overwrites both values; before any init, application is null and enabled is
        // false.
        application = app
        enabled = enable
        log("init enable=$enable")
    }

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
            // Forwards to the outer log, so both entry points share the tag.
            AudioRecorderInitHelper.log(msg)
        }
    }
}
