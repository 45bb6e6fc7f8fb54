/*
 * Each invoke returns a distinct, empty, thread-safe set for mic permission callbacks. Adding a
 * callback that is already present returns false and leaves the set unchanged.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcherMicPermissionChangedListeners : () -> MutableSet<MicPermissionCheckCallback> {

    override fun invoke(): MutableSet<MicPermissionCheckCallback> = Collections.newSetFromMap(ConcurrentHashMap<MicPermissionCheckCallback, Boolean>())
}
