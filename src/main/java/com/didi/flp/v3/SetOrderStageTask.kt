/*
 * Queued task that passes the current order stage to native code.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

internal class SetOrderStageTask(private val stage: Int) : Runnable {
    override fun run() {
        JniUtils.setOrderStage(stage)
    }

}
