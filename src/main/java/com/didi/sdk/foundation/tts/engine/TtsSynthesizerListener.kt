/*
 * Turns one synthesizer's events into callbacks tagged with the task id fixed at construction,
 * sending them to an optional lifecycle callback and an optional player listener. Start and
 * progress reach only the lifecycle callback, while finish, error and cancel also reach the player
 * listener. Pause, resume, synthesis-finish and new-data events are ignored.
 */
package com.didi.sdk.foundation.tts.engine

import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.SpeechSynthesizerListener
import com.didi.speechsynthesizer.publicutility.SpeechError
import tts.TaskLifecycleCallback
import tts.TtsLogger

internal class TtsSynthesizerListener(
    private val taskId: Int,
    private val listener: TtsPlayer.PlayerListener?,
    private var taskLifecycleCallback: TaskLifecycleCallback?
) : SpeechSynthesizerListener {

    override fun onStartWorking(speechSynthesizer: SpeechSynthesizer) {

    }

    /**
     * The player listener's onStart is not called here, so speech start is seen only through the
     * lifecycle callback.
     */
    override fun onSpeechStart(speechSynthesizer: SpeechSynthesizer) {
        taskLifecycleCallback?.onStart(taskId)
    }

    /**
     * The audio bytes and the int are passed through unchanged.
     */
    override fun onSpeechProgressChanged(speechSynthesizer: SpeechSynthesizer, bytes: ByteArray, i: Int) {
        taskLifecycleCallback?.onProgress(taskId, bytes, i)
    }

    override fun onSpeechPause(speechSynthesizer: SpeechSynthesizer) {}
    /**
     * The lifecycle callback is notified before the player listener.
     */
    override fun onSpeechFinish(speechSynthesizer: SpeechSynthesizer) {
        taskLifecycleCallback?.onFinish(taskId)
        listener?.onFinish(taskId)
    }

    override fun onSpeechResume(speechSynthesizer: SpeechSynthesizer) {}
    override fun onSynthesizeFinish(speechSynthesizer: SpeechSynthesizer) {}
    override fun onNewDataArrive(speechSynthesizer: SpeechSynthesizer, bytes: ByteArray, b: Boolean) {
    }

    /**
     * The error is logged with the task id before either callback is told.
     */
    override fun onError(speechSynthesizer: SpeechSynthesizer, speechError: SpeechError) {
        TtsLogger.info("DSpeechSynthesizer->onError: $taskId~ $speechError")
        taskLifecycleCallback?.onError(taskId)
        listener?.onError(taskId)
    }

    override fun onCancel(speechSynthesizer: SpeechSynthesizer) {
        // A cancelled task is reported to the listener as finished
        taskLifecycleCallback?.onResume(taskId)

        listener?.onFinish(taskId)
    }
}
