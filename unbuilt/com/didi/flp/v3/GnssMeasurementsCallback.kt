package com.didi.flp.v3

import app.vdr.sensor.GnssParseListener
import com.didi.flp.v3.jni.JniUtils

/**
 *  gnss源数据监听
 */
class GnssMeasurementsCallback : GnssParseListener {
    /**
     * A null eventArgs is still posted but does nothing on the dispatcher thread.
     */
    override fun onSourceName(eventArgs: String?) {
        vdrDispatcher().post(Runnable {
            if (null != eventArgs) {
                JniUtils.setGNSSMeasurements(eventArgs)
            }
        })
    }
}
