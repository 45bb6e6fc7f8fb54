/*
 * Queued task that passes a navigation stop code to native code.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class SetNaviStopTask(private val stopCode: Int) : Runnable {
    override fun run() {
        JniUtils.setNaviStop(stopCode)
    }
}
