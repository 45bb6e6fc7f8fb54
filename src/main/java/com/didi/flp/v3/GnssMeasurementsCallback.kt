/*
 * Receives parsed GNSS measurement strings as a DetectCallback and hands each non-null one to
 * JniUtils.setGNSSMeasurements through vdrDispatcher().
 */
package com.didi.flp.v3

import app.vdr.sensor.DetectCallback
import com.didi.flp.v3.jni.JniUtils

/**
 *  gnss源数据监听
 */
class GnssMeasurementsCallback : DetectCallback {
    override fun onParsed(eventArgs: String?) {
        vdrDispatcher().post(Runnable {
            if (null != eventArgs) {
                JniUtils.setGNSSMeasurements(eventArgs)
            }
        })
    }
}
