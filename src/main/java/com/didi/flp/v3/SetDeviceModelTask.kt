package com.didi.flp.v3

import deviceinfo.DeviceInfo
import com.didi.flp.v3.jni.JniUtils

/**
 * Stateless, so one shared instance sends the OS version, or empty when null.
 */
internal object SetDeviceModelTask : Runnable {
    override fun run() {
        JniUtils.setDeviceModel(DeviceInfo.getOsVersion() ?: "")
    }
}
