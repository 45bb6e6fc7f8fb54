/*
 * Fetches the TTS service through the provider's config and bizManagers on each call, giving null
 * when either of them is null.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import kotlin.jvm.functions.Function0

internal class TtsServiceProvider(private val provider: AudioRecordServiceProviderImpl) :
    Function0<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService?> {
    override fun invoke() = provider.serviceConfig?.bizManagers?.ttsService
}
