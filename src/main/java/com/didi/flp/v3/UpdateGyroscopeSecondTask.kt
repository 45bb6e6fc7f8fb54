/*
 * Queued task for uncalibrated gyroscope samples. It calls the same native gyroscope update as
 * UpdateGyroscopeTask and passes both timestamps.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class UpdateGyroscopeSecondTask(
    private val values: FloatArray,
    private val localTimeMs: Long,
    private val timeStampMs: Long
) : Runnable {
    override fun run() {
        JniUtils.updateGyroscope(
            values,
            localTimeMs,
            timeStampMs
        )
    }
}
