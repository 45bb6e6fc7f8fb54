/*
 * Queued task that passes three orientation values and a single millisecond timestamp to native
 * code.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class UpdateOrientationTask(
    private val x: Float,
    private val y: Float,
    private val z: Float,
    private val timeMs: Long,
) : Runnable {
    override fun run() {
        JniUtils.updateOrientation(
            x, y, z,
            timeMs
        )
    }
}
