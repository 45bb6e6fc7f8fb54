/*
 * Checks the static TtsPlayer facade under Robolectric. Each test calls init with the application
 * first. The end of a spoken task is delivered through the main looper, so a test idles that
 * looper before checking for it. The engine lives in a static field shared by the whole process,
 * which one test clears by reflection.
 */
package com.didi.sdk.foundation.tts.engine

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The TTS facade speaks a text through its engine and reports the task's end; an engine failure reaches the listener. */
@RunWith(RobolectricTestRunner::class)
class TtsPlayerTest {
    /**
     * Ignores every event, for tests that check logs or task state instead.
     */
    private val quietListener = object : TtsPlayer.PlayerListener {
        override fun onStart(id: Int) {}
        override fun onFinish(id: Int) {}
        override fun onError(id: Int) {}
    }

    @Test
    fun speaksThroughTheEngineAndReportsFinishOrError() {
        val events = mutableListOf<String>()
        val listener = object : TtsPlayer.PlayerListener {
            override fun onStart(id: Int) { events.add("start $id") }
            override fun onFinish(id: Int) { events.add("finish $id") }
            override fun onError(id: Int) { events.add("error $id") }
        }
        TtsPlayer.init(RuntimeEnvironment.getApplication())

        assertTrue(TtsPlayer.speak("前方路口右转", 5, listener))
        shadowOf(Looper.getMainLooper()).idle()
        // Only the finish is recorded for id 5; the expected list holds no start event.
        assertEquals(listOf("finish 5"), events)

        // An empty text is refused: speak returns false and onError arrives at once, without
        // idling the looper.
        assertEquals(false, TtsPlayer.speak("", 6, listener))
        assertEquals(listOf("finish 5", "error 6"), events)
    }

    @Test
    fun theFirstSpeakInitialisesTheEngineItBuilds() {
        // no engine yet, whatever ran before in this process
        TtsPlayer::class.java.getDeclaredField("mSpeechEngine").apply { isAccessible = true }.set(null, null)
        TtsPlayer.init(RuntimeEnvironment.getApplication())
        // Cleared after init so a matching line can only come from the speak below.
        ShadowLog.clear()

        TtsPlayer.speak("前方路口右转", 7, quietListener)

        assertTrue(ShadowLog.getLogsForTag("AppLogger").any { it.msg == "init tts engine: 0" })
    }

    @Test
    fun aFinishedTaskIsNoLongerReportedAsPlaying() {
        TtsPlayer.init(RuntimeEnvironment.getApplication())

        TtsPlayer.speak("前方路口右转", 8, quietListener)
        // Still playing because the finish is queued on the main looper and has not run yet.
        assertEquals(true, TtsPlayer.queryTaskStatus(8))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, TtsPlayer.queryTaskStatus(8))
    }
}
