/*
 * Wraps the config's isDebuggable flag as a no-argument function, so callers query it only when
 * needed.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class DebuggableProvider(
    private val serviceConfig: AudioRecordServiceConfig, ) : () -> Boolean {
    override fun invoke() = serviceConfig.isDebuggable
}
