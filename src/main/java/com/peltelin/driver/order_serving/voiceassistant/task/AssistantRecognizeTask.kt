/*
 * Runs one platform speech recognition at a time and reports it to the callback. init creates the
 * recognizer once, and submitRecognition starts a session plus a main-thread timer that stops
 * listening after recognizeTime seconds. The listener turns the end of the session into one
 * callback through finish. current holds the submission being heard; finish clears it so each
 * session reports at most once, and release ends everything for good.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppLogger
import com.peltelin.driver.order_serving.voiceassistant.VoiceAssistantHelper
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask

/**
 * 行程中语音助手的一次识别任务：用系统语音识别听 recognizeTime 秒，把识别文本与候选词表比对后回调。
 * 同一时间只听一次，优先级不低于当前识别的提交会替换它。
 */
class AssistantRecognizeTask(private val callback: IAssistantRecognizeCallback) : IAssistantRecognizeTask {

    /**
     * What one recognition was asked with; the listener uses it so the callback gets the processId
     * and robotId of the session that actually ended.
     */
    private class Submission(
        val processId: String?,
        val priority: Int,
        val robotId: Int,
        val recognitionList: List<String?>?
    )

    private val handler = Handler(Looper.getMainLooper())
    private var recognizer: SpeechRecognizer? = null
    private var current: Submission? = null
    /**
     * When false, sessions still end and clear current, but their results and errors are dropped.
     */
    private var needCallback = true
    private var released = false
    private val stopListening = Runnable { recognizer?.stopListening() }

    override fun init(): AssistantRecognizeTask {
        // Creates the recognizer only once and never after release, so repeated init calls share
        // it.
        if (recognizer == null && !released) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(AppContextHolder.getInstance().getAppContext()).also {
                it.setRecognitionListener(listener)
            }
        }
        return this
    }

    override fun submitRecognition(
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    ) {
        val r = recognizer
        if (released || r == null) {
            return
        }
        val running = current
        // A strictly higher running priority wins; an equal or higher new priority replaces the
        // running one. Example: with 2 running, a new 1 is dropped and a new 2 replaces it.
        if (running != null && running.priority > priority) {
            AppLogger.l().info(VoiceAssistantHelper.TAG, "recognition $processId dropped, ${running.processId} has priority")
            return
        }
        current = Submission(processId, priority, robotId, recognitionList)
        // The old stop timer and session are cleared first, so an earlier timer cannot cut the new
        // session short.
        handler.removeCallbacks(stopListening)
        r.cancel()
        r.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        )
        // Multiplying by 1000L keeps the delay in long milliseconds; for example, 5 seconds
        // becomes 5000 ms.
        handler.postDelayed(stopListening, recognizeTime * 1000L)
    }

    override fun needCallback(needCallback: Boolean) {
        this.needCallback = needCallback
    }

    override fun release() {
        released = true
        current = null
        handler.removeCallbacks(stopListening)
        recognizer?.destroy()
        recognizer = null
    }

    private fun finish(): Submission? {
        val submission = current
        current = null
        handler.removeCallbacks(stopListening)
        return if (needCallback) submission else null
    }

    private val listener = object : RecognitionListener {
        override fun onResults(results: Bundle?) {
            val submission = finish() ?: return
            val texts = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).orEmpty()
            var matched: String? = null
            // Texts are tried in recognizer order and words in list order, and the first text that
            // contains a non-empty word wins. Example: text "ok take order" with list ["take",
            // "ok"] gives "take". The reported text is always the first candidate, even when
            // another candidate matched.
            loop@ for (text in texts) {
                for (word in submission.recognitionList.orEmpty()) {
                    if (!word.isNullOrEmpty() && text.contains(word)) {
                        matched = word
                        break@loop
                    }
                }
            }
            callback.onRecognizeResult(submission.processId, submission.robotId, matched, texts.firstOrNull())
        }

        override fun onError(error: Int) {
            val submission = finish() ?: return
            callback.onRecognizeError(submission.processId, submission.robotId, error)
        }

        override fun onReadyForSpeech(params: Bundle?) {}
        override fun onBeginningOfSpeech() {}
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {}
        override fun onPartialResults(partialResults: Bundle?) {}
        override fun onEvent(eventType: Int, params: Bundle?) {}
    }
}
