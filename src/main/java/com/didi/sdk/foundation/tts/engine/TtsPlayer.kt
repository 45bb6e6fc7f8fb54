package com.didi.sdk.foundation.tts.engine

import android.content.Context
import tts.TaskLifecycleCallback

/**
 * Speaks text through a shared [TextToSpeechSynthesizer] created on first use.
 */
object TtsPlayer {
    private lateinit var mContext: Context
    private var mSpeechEngine: TextToSpeechSynthesizer? = null

    interface PlayerListener {
        fun onStart(id: Int)

        /**
         * Called when the task finishes or is cancelled.
         */
        fun onFinish(id: Int)

        fun onError(id: Int)
    }

    private var mListener: TaskLifecycleCallback? = null

    @Synchronized
    fun init(context: Context) {
        mContext = context.applicationContext
    }

    /**
     * Sets the lifecycle callback, also on an engine that already exists.
     */
    fun setCallback(callback: TaskLifecycleCallback?) {
        mListener = callback
        mSpeechEngine?.setTaskCallback(callback)
    }

    fun speak(text: String, taskId: Int, listener: PlayerListener): Boolean {
        // The engine is built on the first speak and kept; init must have run first or the
        // lateinit context throws.
        val engine = mSpeechEngine ?: TextToSpeechSynthesizer(mContext).also {
            it.init()
            // The callback stored earlier is applied so a setCallback made before any engine
            // existed still takes effect.
            it.setTaskCallback(mListener)
            mSpeechEngine = it
        }

        return engine.speak(text, taskId, listener)
    }

    /**
     * Failures from release are swallowed and reported as a null result.
     */
    fun stop() = try {
        mSpeechEngine?.release()
    } catch (e: Throwable) {
        null
    }

    /** Stops the engine's task of that id if it is the one speaking. */
    fun cancel(taskId: Int) = mSpeechEngine?.cancelTask(taskId)

    fun queryTaskStatus(taskId: Int) = try {
        mSpeechEngine?.queryTaskStatus(taskId)
    } catch (e: Throwable) {
        null
    }
}
