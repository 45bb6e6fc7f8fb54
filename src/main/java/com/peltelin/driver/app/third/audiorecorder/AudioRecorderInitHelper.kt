package com.peltelin.driver.app.third.audiorecorder

import android.app.Application
import com.didi.sdk.business.api.AppLogger

/**
 * Start-up of the in-order audio recording: remembers the application and whether recording runs
 * in this process, and gives the recording modules their log.
 */
object AudioRecorderInitHelper {

    private const val TAG = "AudioRecorder"

    @Volatile
    var application: Application? = null
        private set

    @Volatile
    var enabled = false
        private set

    @JvmStatic
    fun init(app: Application, enable: Boolean) {
        application = app
        enabled = enable
        log("init enable=$enable")
    }

    @JvmStatic
    fun log(msg: String) {
        AppLogger.getInstance().info(TAG, msg)
    }

    /** The recording modules' log. */
    object Logger2 {
        @JvmStatic
        fun log(msg: String) {
            AudioRecorderInitHelper.log(msg)
        }
    }
}
