/*
 * Configures the shared AudioRecordService with a host AudioRecordServiceConfig and checks what
 * the recording library reads back through the RecorderConfig registered under
 * AudioRecordContextImpl.SCENE_ALIAS. One test drives RecordManager through start and finish and
 * captures the upload call. The other tests read single fields of the RecorderConfig that
 * ServiceLoader finds under that alias. Each test calls release on the service at its end, because
 * getInstance gives the same service to every test.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.UserInfo
import recording.RecordManager
import spi.ServiceLoader
import tf.RecorderConfig

/** A finished recording is uploaded through the recorder config registered under the scene alias. */
@RunWith(RobolectricTestRunner::class)
class AudioRecordContextImplTest {

    @Test
    fun finishedRecordingIsUploadedWithTheHostsUploader() {
        val uploads = mutableListOf<Pair<String, Map<String, Any>?>>()
        // The uploader only records the scene and info map it gets, then reports failure at once.
        val uploader = object : BizAudioUploader {
            override fun upload(scene: String, infos: Map<String, Any>?, callback: BizAudioUploader.AudioUploadCallback) {
                uploads += scene to infos
                callback.onFailure()
            }
        }
        val config = AudioRecordServiceConfig(RuntimeEnvironment.getApplication(), false, 0,
            AudioRecordBizManagers(bizAudioUploader = uploader))
        AudioRecordService.getInstance().configure(AudioRecordConfig(), config)
        AudioRecordBizHolder.setCurrentOrder(null) // an order another test left serving
        val recorder = RecordManager.getInstance()
        // Tagging the recorder with the scene alias routes its finished recording to the config
        // registered under that alias, and through it to the host uploader set above.
        recorder.setSceneTag(AudioRecordContextImpl.SCENE_ALIAS)
        recorder.start()
        // finish must lead to exactly one upload before it returns, since the asserts follow it
        // with no waiting.
        recorder.finish()

        assertEquals(1, uploads.size)
        // The scene passed to the uploader is the fixed name kf_hh_mixing, and the caller entry is
        // record_in_trip.
        assertEquals("kf_hh_mixing", uploads[0].first)
        val infos = uploads[0].second!!
        assertEquals("record_in_trip", infos["caller"])
        // not in a trip and no order: scene_flag 1 and no product id
        assertEquals("{\"scene_flag\":1}", infos["auth_token"])
        AudioRecordService.getInstance().release()
    }

    /** The recorder config the library finds under the scene alias, over a host config with these values. */
    private fun recorderConfig(setUp: AudioRecordServiceConfig.() -> Unit): RecorderConfig {
        // Starts from default biz managers, lets the lambda set fields on the host config, then
        // configures the service so the lookup below reads those values.
        val config = AudioRecordServiceConfig(RuntimeEnvironment.getApplication(), false, 0, AudioRecordBizManagers())
        config.setUp()
        AudioRecordService.getInstance().configure(AudioRecordConfig(), config)
        return ServiceLoader.load(RecorderConfig::class.java, AudioRecordContextImpl.SCENE_ALIAS).get()
    }

    @Test
    fun appVersionCodeIsTheHostsVersionCode() {
        // Each field test sets one host value and checks the RecorderConfig field that must read
        // it, or checks that a nearby field isn't filled from it.
        val config = recorderConfig { appVersionCode = 612 }
        assertEquals(612, config.appVersionCode)
        AudioRecordService.getInstance().release()
    }

    @Test
    fun cityIdIsTheHostsCityNotTheRequestTimeout() {
        val config = recorderConfig { requestTimeout = 15000 }
        // cityId must come from UserInfo, while requestTimeout keeps the 15000 that was set.
        assertEquals(UserInfo.getInstance().cityId, config.cityId)
        assertEquals(15000, config.requestTimeout)
        AudioRecordService.getInstance().release()
    }

    @Test
    fun deviceIdIsTheHostsDeviceIdNotTheCacheDir() {
        val config = recorderConfig { deviceId = "dev-7" }
        assertEquals("dev-7", config.deviceId)
        AudioRecordService.getInstance().release()
    }

    @Test
    fun secretKeyIsTheHostsSecretKeyNotTheDeviceId() {
        val config = recorderConfig { deviceId = "dev-7" }
        // secretKey must come from AppInfo even when a deviceId is set on the host config.
        assertEquals(AppInfo.getInstance().secretKey, config.secretKey)
        AudioRecordService.getInstance().release()
    }

    @Test
    fun legacyBusinessIdIsTheBusinessIdNotTheAuthToken() {
        val config = recorderConfig { authToken = "tok-1" }
        // legacyBusinessId must equal businessId even when an authToken is set.
        assertEquals(config.businessId, config.legacyBusinessId)
        AudioRecordService.getInstance().release()
    }
}
