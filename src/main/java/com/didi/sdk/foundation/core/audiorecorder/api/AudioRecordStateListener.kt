/*
 * Callbacks for recording start, stop, pause and resume, registered through the listener
 * dispatcher's state listener collection.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 录音状态变更监听
 */
interface AudioRecordStateListener {

    fun onAudioRecordStart()

    fun onAudioRecordStop()

    fun onAudioRecordPause()

    fun onAudioRecordResume()
}
