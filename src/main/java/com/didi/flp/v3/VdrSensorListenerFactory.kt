/*
 * Each invocation creates a new listener, and the factory holds no state.
 */
package com.didi.flp.v3

internal object VdrSensorListenerFactory : () -> VdrSensorListener {
    override fun invoke(): VdrSensorListener {
        return VdrSensorListener()
    }
}
