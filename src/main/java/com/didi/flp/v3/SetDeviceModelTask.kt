package com.didi.flp.v3

import android.os.Build
import deviceinfo.DeviceInfo
import com.didi.flp.v3.jni.JniUtils

/**
 * Stateless, so one shared instance sends the device model, or empty when null.
 */
internal object SetDeviceModelTask : Runnable {
    override fun run() {
        JniUtils.setDeviceModel(Build.MODEL ?: "")
    }
}
