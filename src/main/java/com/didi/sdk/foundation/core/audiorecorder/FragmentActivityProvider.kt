/*
 * Fetches the activity from the provider's config at call time, yielding null when that config is
 * null.
 */
package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity

internal class FragmentActivityProvider(private val provider: AudioRecordServiceProviderImpl) :
    () -> FragmentActivity? {
    override fun invoke() = provider.serviceConfig?.activity
}
