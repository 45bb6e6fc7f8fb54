/*
 * Returns the passport manager from the provider's config on every invocation; a null config or
 * null bizManagers short-circuits the result to null.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import kotlin.jvm.functions.Function0

internal class PassportManagerProvider(private val provider: AudioRecordServiceProviderImpl) :
    Function0<AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager?> {
    override fun invoke() = provider.serviceConfig?.bizManagers?.bizPassportManager
}
