/*
 * Produces on each call a separate, empty TTS listener set that several threads may update at
 * once.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcherTtsListeners : () -> MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> {

    /**
     * Membership is decided by equals and hashCode, so registering an equal listener twice leaves
     * a single entry.
     */
    override fun invoke(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> = Collections.newSetFromMap(ConcurrentHashMap<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener, Boolean>())
}
