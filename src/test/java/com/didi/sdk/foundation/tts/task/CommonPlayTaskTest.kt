/*
 * Plays a TextPlayTask on its own thread against the shared TtsPlayer engine and cancels it while
 * its speech is still queued on the main looper. The process-wide engine callback records finish
 * and error events. An empty list after the looper drains shows that the cancel ended the speech
 * without either report. The callback is cleared at the end.
 */
package com.didi.sdk.foundation.tts.task

import android.os.Looper
import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didi.sdk.foundation.tts.queue.Priority
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tts.TaskLifecycleCallback

/** A play task cancelled while its text is spoken stops the engine's speech too. */
@RunWith(RobolectricTestRunner::class)
class CommonPlayTaskTest {
    @Test
    fun cancellingATextWhileItIsSpokenStopsTheEngine() {
        val engineEvents = CopyOnWriteArrayList<String>()
        TtsPlayer.init(RuntimeEnvironment.getApplication())
        TtsPlayer.setCallback(object : TaskLifecycleCallback {
            override fun onStart(taskId: Int) {}
            override fun onProgress(taskId: Int, data: ByteArray, progress: Int) {}
            override fun onFinish(taskId: Int) { engineEvents.add("finish $taskId") }
            override fun onError(taskId: Int) { engineEvents.add("error $taskId") }
            override fun onResume(taskId: Int) {}
        })
        val task = TextPlayTask(41, Priority.PUSH_MSG, CommonPlayTask.PlayData("前方路口右转"), null, null, null, null)
        val player = Thread { task.play() }.apply { start() }
        // wait until the engine has the text to speak
        val looper = shadowOf(Looper.getMainLooper())
        // Up to 500 rounds of 10 ms, about 5 seconds, ending as soon as the main looper has queued
        // work.
        for (i in 0 until 500) {
            if (!looper.isIdle) break
            Thread.sleep(10)
        }

        // Cancel comes before draining the looper, so a pending finish or error would show up in
        // engineEvents.
        task.cancel()
        player.join(5000)
        looper.idle()

        assertEquals(emptyList<String>(), engineEvents)
        TtsPlayer.setCallback(null)
    }
}
