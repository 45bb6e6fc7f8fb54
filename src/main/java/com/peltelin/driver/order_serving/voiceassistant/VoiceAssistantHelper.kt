/*
 * Null-tolerant facade over voice recognition tasks. Callers create a task with a callback, submit
 * recognition requests to it, switch callbacks on or off, and release it. Each forwarding call
 * does nothing when the task is null.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource
import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask

object VoiceAssistantHelper {

    const val TAG = "VoiceAssistantHelper -> "

    fun voiceDataSource(): IVoiceDataSource? {
        // Delegates to DefaultAudioSource's getInstance. The nullable return type leaves callers
        // to handle a missing source.
        return DefaultAudioSource.getInstance()
    }

    fun submitRecognition(
        task: IAssistantRecognizeTask?,
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    ) {
        // All arguments pass through unchanged, and a null task makes this a no-op.
        task?.submitRecognition(timestamp, processId, priority, recognizeTime, robotId, recognitionList)
    }

    fun updateNeedCallback(task: IRecognizeTask?, needCallback: Boolean) {
        task?.needCallback(needCallback)
    }

    fun releaseTask(task: IRecognizeTask?) {
        task?.release()
    }

    fun createRecognizeTask(callback: IAssistantRecognizeCallback): IAssistantRecognizeTask {
        // The task is initialized before it is returned, so callers never hold a task that has not
        // been through init.
        return AssistantRecognizeTask(callback).init()
    }
}
