/*
 * Runs the audio record service end to end under Robolectric and checks that serving an order
 * starts a recording and ending it stops the recording. The test grants the record permission,
 * builds a service config around fake serving and login managers, configures the singleton service
 * and prepares its recorder. After that, the fake serving manager's serve call is the only
 * trigger: it swaps the current order and calls every listener the service registered with it. Two
 * things are watched: the shared RecordManager singleton, for recording state and scene tag, and a
 * state listener that logs each start, stop, pause and resume in order.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recording.RecordManager

/** The trip of a recordable order is recorded while it is served, through the registered audio record service. */
@RunWith(RobolectricTestRunner::class)
class ServiceRecordingTest {

    /**
     * One flag answers every readiness question, so true makes the order recordable, active,
     * serving and allowed to record all at once, and false withdraws all of them together;
     * businessId and recordDelay are fixed at 1 and 0L.
     */
    private class Order(override val orderId: String, private val recordable: Boolean) : BizOrder {
        override val businessId = 1
        override fun orderIdList() = listOf(orderId)
        override fun isRecordable() = recordable
        override fun recordDelay() = 0L
        override fun isActive() = recordable
        override fun isServing() = recordable
        override fun canRecordOnOrder() = recordable
    }

    /**
     * Holds at most one order, starting with none. Serving status comes from the held order, so
     * serving a non-recordable order reports not serving. Travel-state listeners are accepted and
     * dropped, so only order changes reach the service.
     */
    private class Serving : BizOrderServingManager {
        var order: BizOrder? = null
        val listeners = mutableListOf<BizOrderServingManager.OrderOrStateChangedListener>()
        override fun getCurrentOrder() = order
        override fun getCurrentOrderServing() = order
        override fun isServing() = order?.isServing() == true
        override fun isServingOrder() = order?.isServing() == true
        override fun addOrderOrStateChangedListener(listener: BizOrderServingManager.OrderOrStateChangedListener) { listeners += listener }
        override fun removeOrderOrStateChangedListener(listener: BizOrderServingManager.OrderOrStateChangedListener) { listeners -= listener }
        override fun addTravelServingStateChangedListener(listener: BizOrderServingManager.TravelServingStateChangedListener) {}
        override fun removeTravelServingStateChangedListener(listener: BizOrderServingManager.TravelServingStateChangedListener) {}
        /**
         * The order is stored before listeners run, so a listener that reads getCurrentOrder
         * inside its callback already sees the new order.
         */
        fun serve(o: BizOrder) { order = o; listeners.forEach { it.onOrderOrStateChanged(o) } }
    }

    /**
     * Always logged in and ignores login listeners, so login state never stands in the way of
     * recording.
     */
    private class Passport : AudioRecordBizManagers.BizPassportManager {
        override fun isLoggedIn() = true
        override fun addLoginStateChangedListener(listener: AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener) {}
        override fun removeLoginStateChangedListener(listener: AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener) {}
    }

    @Test
    fun servedOrderIsRecordedUntilItEnds() {
        // Robolectric denies runtime permissions unless they are granted on the shadow
        // application, so this has to come before the recorder is prepared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val serving = Serving()
        val config = AudioRecordServiceConfig(RuntimeEnvironment.getApplication(), false, 0,
            AudioRecordBizManagers(bizOrderServingManager = serving, bizPassportManager = Passport()))
        // The activity is set on the config after construction rather than passed to the
        // constructor.
        config.activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val service = AudioRecordService.getInstance()
        // Configure comes first; the state listener and prepareRecorder both act on the configured
        // singleton.
        service.configure(AudioRecordConfig(), config)
        service.addStateListener(object : AudioRecordStateListener {
            override fun onAudioRecordStart() { events += "start" }
            override fun onAudioRecordStop() { events += "stop" }
            override fun onAudioRecordPause() { events += "pause" }
            override fun onAudioRecordResume() { events += "resume" }
        })
        service.prepareRecorder()
        assertTrue(service.isReady)

        // Recording is asserted straight after serve without idling the looper, so the start has
        // to happen synchronously inside the listener callback.
        serving.serve(Order("o1", recordable = true))
        assertTrue(RecordManager.getInstance().isRecording)
        assertEquals("kf_hh_mixing", RecordManager.getInstance().sceneTag)

        // Same order id with the flag false: the order is no longer serving. Unlike the start, the
        // stop is asserted only after the main looper runs its queued work.
        serving.serve(Order("o1", recordable = false))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(RecordManager.getInstance().isRecording)
        // Exactly one start then one stop; any pause or resume in between would fail this.
        assertEquals(listOf("start", "stop"), events)
        // Releases the shared singleton, which the next test configures again.
        service.release()
    }
}
