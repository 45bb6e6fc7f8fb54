/*
 * Looks up the order-serving manager on each call via the provider's config and bizManagers,
 * returning null if either of them is null.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import kotlin.jvm.functions.Function0

internal class OrderServingManagerProvider(private val provider: AudioRecordServiceProviderImpl) :
    Function0<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager?> {
    override fun invoke() = provider.serviceConfig?.bizManagers?.bizOrderServingManager
}
