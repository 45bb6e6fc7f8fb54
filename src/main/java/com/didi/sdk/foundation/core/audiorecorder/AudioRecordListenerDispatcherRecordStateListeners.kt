/*
 * Every invoke builds a new, empty, thread-safe set of recording-state listeners. Iterating it
 * while listeners change sees a weakly consistent view.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcherRecordStateListeners : () -> MutableSet<AudioRecordStateListener> {

    override fun invoke(): MutableSet<AudioRecordStateListener> = Collections.newSetFromMap(ConcurrentHashMap<AudioRecordStateListener, Boolean>())
}
