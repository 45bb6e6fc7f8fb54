/*
 * Wraps playback data in typed play tasks and queues them in the shared TaskPool, and passes
 * control calls on to TtsPlayer. The speak methods fix a priority and a business-type string and
 * then call addTask. addTask picks a task class from the runtime type of the data and gives the
 * task a fresh TtsLogger.nextId() value. addToPool then hands the task to the pool and returns the
 * task's hashCode, or NO_TASK_ID when nothing was queued.
 */
package tts

import android.content.Context
import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didi.sdk.foundation.tts.queue.Priority
import com.didi.sdk.foundation.tts.task.BytesPlayTask
import com.didi.sdk.foundation.tts.task.CommonPlayTask
import com.didi.sdk.foundation.tts.task.FilePlayTask
import com.didi.sdk.foundation.tts.task.IdPlayTask
import com.didi.sdk.foundation.tts.task.ListPlayTask
import com.didi.sdk.foundation.tts.task.TextPlayTask
import java.io.File
import tts.pool.TaskPool

internal class TtsHelper {
    companion object {

        @JvmStatic
        fun init(context: Context) {
            TtsPlayer.init(context)
        }

        @JvmStatic
        fun stop() = TaskPool.getInstance().stopAllTasks()

        @JvmStatic
        fun registerCallback(callback: TaskLifecycleCallback?) = TtsPlayer.setCallback(callback)

        /**
         * The engine's task events reach the state listener: finish as stop, progress as data.
         */
        @JvmStatic
        fun setStateListener(listener: PlayStateListener?) = registerCallback(listener?.let {
            // A null listener makes this whole expression null, so null reaches registerCallback.
            // The engine's progress value is dropped, and the length given to onData is always
            // data.size.
            object : TaskLifecycleCallback {
                override fun onStart(taskId: Int) = it.onStart(taskId)
                override fun onProgress(taskId: Int, data: ByteArray, progress: Int) = it.onData(taskId, data, data.size)
                override fun onFinish(taskId: Int) = it.onStop(taskId)
                override fun onError(taskId: Int) = it.onError(taskId)
                override fun onResume(taskId: Int) = it.onResume(taskId)
            }
        })

        @JvmStatic
        fun cancelTask(id: Int) = TaskPool.getInstance().cancelByTag(id)

        /**
         * Despite its name, this calls TtsPlayer.stop() and returns its result.
         */
        @JvmStatic
        fun getEngineState(): Unit? = TtsPlayer.stop()

        private fun addToPool(task: CommonPlayTask): Int {
            // The caller gets the task's hashCode, not the TtsLogger.nextId() value given to its
            // constructor, or NO_TASK_ID when the pool did not take the task.
            return TaskPool.getInstance().addTask(task)?.hashCode() ?: NO_TASK_ID
        }

        @JvmStatic
        @JvmOverloads
        fun speakTypeOne(data: Any?, priority: Priority?, listener: SpeakListener? = null, eventId: String? = null, extInfo: String? = null) : Int {
            // Only the business type differs between the typed methods: "1" here, "3" for
            // speakTypeThree and "2" for speakNavi. A null priority falls back to PUSH_MSG inside
            // addTask.
            return addTask(data, priority, listener, eventId, "1", extInfo)
        }

        @JvmStatic
        @JvmOverloads
        fun speakTypeThree(data: Any?, priority: Priority?, listener: SpeakListener? = null, eventId: String? = null, extInfo: String? = null) : Int {
            return addTask(data, priority, listener, eventId, "3", extInfo)
        }

        @JvmStatic
        @JvmOverloads
        fun speakNavi(data: Any?, listener: SpeakListener? = null, eventId: String? = null) : Int {
            return addTask(data, Priority.NAVI, listener, eventId, "2")
        }

        @JvmStatic
        @JvmOverloads
        fun speakManual(data: Any?, listener: SpeakListener? = null) : Int {
            // The event id, business type and ext info stay null for the manual and order speak
            // methods.
            return addTask(data, Priority.MANUAL, listener)
        }

        @JvmStatic
        @JvmOverloads
        fun speakOrder(data: Any?, listener: SpeakListener? = null) : Int {
            return addTask(data, Priority.ORDER, listener)
        }

        @JvmStatic
        @JvmOverloads
        fun addTask(data: Any?, priority: Priority? = Priority.PUSH_MSG, listener: SpeakListener? = null, eventId: String? = null, businessType: String? = null, extInfo: String? = null): Int {
            // The branch is chosen by the runtime type of data. For example, "hello" with a null
            // priority becomes a TextPlayTask at PUSH_MSG, and 42 becomes an IdPlayTask.
            val task = when(data) {
                is Int -> {
                    IdPlayTask(TtsLogger.nextId(), priority ?: Priority.PUSH_MSG, CommonPlayTask.PlayData(data), listener, eventId, businessType, extInfo)
                }
                is String -> {
                    TextPlayTask(TtsLogger.nextId(), priority ?: Priority.PUSH_MSG, CommonPlayTask.PlayData(data), listener, eventId, businessType, extInfo)
                }
                is ByteArray -> {
                    BytesPlayTask(TtsLogger.nextId(), priority ?: Priority.PUSH_MSG, CommonPlayTask.PlayData(data), listener, eventId, businessType, extInfo)
                }
                is File -> {
                    FilePlayTask(TtsLogger.nextId(), priority ?: Priority.PUSH_MSG, CommonPlayTask.PlayData(data), listener, eventId, businessType, extInfo)
                }
                is List<*> -> {
                    // Elements that toPlayData cannot convert are dropped. For example,
                    // listOf("a", 3.0, null) keeps one PlayData. If every element is dropped,
                    // ifEmpty gives null, so no task is built.
                    data.mapNotNull { toPlayData(it) }.ifEmpty { null }?.let {
                        ListPlayTask(TtsLogger.nextId(), priority ?: Priority.PUSH_MSG, CommonPlayTask.PlayData(it), listener, eventId, businessType, extInfo)
                    }
                }
                is Array<*> -> {
                    // queued as a list; no id is returned for arrays
                    addTask(data.toList(), priority, listener, eventId, businessType, extInfo)
                    null
                }
                else -> null
            }

            // Returns NO_TASK_ID (-1) when nothing was queued: an unsupported type, a null, a list
            // with no playable items, an array, or a task the pool did not take.
            return task?.let { addToPool(it) } ?: NO_TASK_ID
        }

        /**
         * Converts one list element. A PlayData that is already built passes through unchanged.
         * Nested lists, arrays and any other types give null, so the caller drops them.
         */
        private fun toPlayData(data : Any?): CommonPlayTask.PlayData? {
            return when(data) {
                is Int -> CommonPlayTask.PlayData(data)
                is String -> CommonPlayTask.PlayData(data)
                is ByteArray -> CommonPlayTask.PlayData(data)
                is File -> CommonPlayTask.PlayData(data)
                is CommonPlayTask.PlayData -> data
                else -> null
            }
        }

        /**
         * The sentinel id returned by addTask and the speak methods whenever nothing was queued.
         */
        const val NO_TASK_ID = -1
    }
}
