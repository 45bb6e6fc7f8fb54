/*
 * Hands out the application Context held by the given AudioRecordServiceConfig as a no-argument
 * function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class AppContextProvider(
    private val serviceConfig: AudioRecordServiceConfig, ) : () -> Context {
    /**
     * Reads appContext again on every call; nothing is cached here.
     */
    override fun invoke() = serviceConfig.appContext
}
