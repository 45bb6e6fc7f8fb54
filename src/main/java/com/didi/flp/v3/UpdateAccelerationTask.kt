/*
 * Queued task that passes an acceleration sample and its local and sensor timestamps to native
 * code.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class UpdateAccelerationTask(
    private val values: FloatArray,
    private val localTimeMs: Long,
    private val timeStampMs: Long
) : Runnable {
    override fun run() {
        JniUtils.updateAcceleration(
            values,
            localTimeMs,
            timeStampMs
        )
    }
}
