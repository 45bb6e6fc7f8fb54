/*
 * Resolves the business online-state manager at call time through the provider's config and its
 * bizManagers; a null at either step yields null.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import kotlin.jvm.functions.Function0

internal class OnlineStateManagerProvider(private val provider: AudioRecordServiceProviderImpl) :
    Function0<AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager?> {
    override fun invoke() = provider.serviceConfig?.bizManagers?.bizOnlineStateManager
}
