/*
 * Wraps a SpeechSynthesizer engine that plays text as speech and tracks which task id it is
 * playing. The constructor creates the engine and sets its volume, speed, asset model data and the
 * music stream; init then starts it and release frees it. speak goes through playTask, which
 * records the id, chooses domain or plain synthesis and retries once if the engine is busy. The
 * wrapped listener clears the id when a task finishes or fails. cancelTask and queryTaskStatus
 * compare against that id.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.media.AudioManager
import androidx.annotation.NonNull
import com.didi.sdk.foundation.tts.R
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.config.SpeechConstants
import com.didi.speechsynthesizer.publicutility.Utils
import tts.TaskLifecycleCallback as TaskCallback
import tts.TtsLogger

internal class TextToSpeechSynthesizer(private val context: Context) {

    private val mSpeechSynthesizer: SpeechSynthesizer

    companion object TtsConstants {
        /**
         * Synthesis returns this code when the engine is occupied, and playTask answers it with
         * one cancel-and-retry.
         */
        private const val ERR_ENGINE_IS_BUSY_NOW: Int = 2003
    }

    /**
     * Loaded from resources on first use; any text containing this phrase is sent to domain
     * synthesis.
     */
    private val mDomainKeyWords: String by lazy {
        context.resources.getString(R.string.tts_domain_send_some_passenger)
    }

    /**
     * current tts task id.
     */
    private var mCurrentTaskId = -1

    /**
     * Always passes needRetry true and returns playTask's result.
     */
    fun speak(@NonNull words: String, taskId: Int, listener: TtsPlayer.PlayerListener? = null) =
            playTask(words, taskId, object : TtsPlayer.PlayerListener {
                override fun onStart(id: Int) { listener?.onStart(id) }

                // A finished, cancelled or failed task is no longer the engine's current task.
                override fun onFinish(id: Int) { endTask(id); listener?.onFinish(id) }

                override fun onError(id: Int) { endTask(id); listener?.onError(id) }
            }, true)

    /**
     * Clears the id only if it still names this task, so a late callback from an older task cannot
     * clear a newer one.
     */
    private fun endTask(id: Int) {
        if (mCurrentTaskId == id) mCurrentTaskId = -1
    }

    /**
     * 取消taskId对应的Task。
     * 判定可以被取消的情况
     * 1. Id为负数
     * 2. Id是有效的，且当前正在执行的任务和Id匹配
     *
     * @return 返回被取消的taskId
     */
    fun cancelTask(id: Int): Int? {
        // A negative id cancels whatever is playing, zero never matches, and a positive id matches
        // only the running task. For example, with mCurrentTaskId 7, cancelTask(7) and
        // cancelTask(-1) both cancel and return their ids, while cancelTask(5) returns null.
        val matchedTaskId: Int? = when {
            id < 0 -> id
            id <= 0 -> null
            mCurrentTaskId <= 0 -> null
            (mCurrentTaskId != id) -> null
            else -> id
        }

        // 任务是可以被取消的
        matchedTaskId?.run {
            TtsLogger.delegate.logInfo("engine cancel $id")
            mTaskCallback?.onStart(this)

            // mCurrentTaskId is not reset here; only endTask clears it.
            mSpeechSynthesizer.cancel()
        }

        return matchedTaskId
    }

    private fun synthesize(s: String, taskId: Int, listener: TtsPlayer.PlayerListener?): Int {
        // This is a plain substring test. Each branch builds a fresh listener bound to taskId, the
        // caller's listener and the current mTaskCallback.
        val code = if (s.contains(mDomainKeyWords)) {
            TtsLogger.delegate.logInfo("engine play domain tts task: $taskId ~ $s")
            mSpeechSynthesizer.synthesizeDomainVoice(s, null, TtsSynthesizerListener(taskId, listener, mTaskCallback))
        } else {
            TtsLogger.delegate.logInfo("engine play tts task: $taskId ~ $s")
            mSpeechSynthesizer.synthesizeAndSpeak(s, true, TtsSynthesizerListener(taskId, listener, mTaskCallback))
        }

        return code
    }

    /**
     * Read only when synthesize builds a listener, so a new callback affects only tasks started
     * after it is set.
     */
    private var mTaskCallback: TaskCallback? = null

    /** 该任务是否为引擎当前播放的任务 */
    fun queryTaskStatus(taskId: Int): Boolean = taskId > 0 && mCurrentTaskId == taskId

    fun setTaskCallback(callback: TaskCallback?) {
        mTaskCallback = callback
    }

    @Synchronized
    fun release() {
        mSpeechSynthesizer.releaseSynthesizer()
    }

    fun init() {
        // Must follow the constructor's setParam calls that supply the model data; the status is
        // only logged.
        val initStatus = mSpeechSynthesizer.initEngine()
        TtsLogger.delegate.logInfo("init tts engine: $initStatus")
    }

    init {
        mSpeechSynthesizer = SpeechSynthesizer.newInstance(1, context, TtsSynthesizerListener(-1, null, null))
        // Setting parameter:Volumn
        mSpeechSynthesizer.setParam("vol", "115")
        //Setting parameter:synthetic speed
        mSpeechSynthesizer.setParam("spd", "125")

        //tts model parameters, loaded from assets
        mSpeechSynthesizer.setParam("/tts/speech_chn_didi", Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE))
        mSpeechSynthesizer.setParam("/tts/text_hts_didi.dat", Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE))

        mSpeechSynthesizer.setParam("param_stream_type", AudioManager.STREAM_MUSIC)
    }

    // 播放某项任务，有可能因为engine正在播放其他任务而导致播放失败。
    // 策略是停止正在播放的任务，强行播放当前任务，且只强行播放一次
    private fun playTask(@NonNull s: String, taskId: Int, listener: TtsPlayer.PlayerListener?, needRetry: Boolean = false): Boolean {
        // Set before synthesis so that cancelTask and queryTaskStatus already see the task; a
        // failed start clears it again through the wrapper's onError.
        mCurrentTaskId = taskId

        // start the task
        val code = synthesize(s, taskId, listener)

        // check the status code
        when (code) {
            // Zero is the only code treated as success.
            0 -> return true
            ERR_ENGINE_IS_BUSY_NOW -> {

                if (needRetry) {
                    TtsLogger.delegate.logInfo("engine busy for task: $taskId, code = $code")
                    // The retry passes needRetry false, so there are at most two attempts: if the
                    // engine is busy again, onError fires and the call returns false.
                    mSpeechSynthesizer.cancel()
                    return playTask(s, taskId, listener, false)
                } else {
                    TtsLogger.delegate.logInfo("engine failed to retry for task: $taskId, code = $code")

                    listener?.onError(taskId)
                    return false
                }
            }
            else -> {
                TtsLogger.delegate.logInfo("engine failed to play tts task: $taskId, code = $code")

                // Any other code is reported both to the listener and through the false return.
                listener?.onError(taskId)
                return false
            }
        }
    }
}
