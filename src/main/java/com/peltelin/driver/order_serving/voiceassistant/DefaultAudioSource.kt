/*
 * Shares one microphone source through getInstance: start opens a MicrophoneInputStream and keeps
 * it in stream, read pulls bytes from it, and stop closes it and clears the field. start and stop
 * are synchronized on the instance.
 */
package com.peltelin.driver.order_serving.voiceassistant

import bf0.MicrophoneInputStream
import com.didi.sdk.business.api.AppLogger
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource
import java.io.IOException

/**
 * 默认音频来源：麦克风（16 kHz 单声道）
 */
class DefaultAudioSource private constructor() : IVoiceDataSource {

    private var stream: MicrophoneInputStream? = null

    @Synchronized
    override fun start(): Boolean {
        // Already open, so success is reported without opening a second stream.
        if (stream != null) {
            return true
        }
        val mic = MicrophoneInputStream()
        return try {
            mic.start()
            stream = mic
            true
        } catch (e: IOException) {
            AppLogger.l().info(VoiceAssistantHelper.TAG, "audio source start failed: " + e.message)
            false
        }
    }

    override fun read(buffer: ByteArray): Int {
        // Before start or after stop there is no stream, so read returns -1, the same as on an I/O
        // error.
        val mic = stream ?: return -1
        return try {
            mic.read(buffer, 0, buffer.size)
        } catch (e: IOException) {
            -1
        }
    }

    @Synchronized
    override fun stop() {
        stream?.stop()
        stream = null
    }

    companion object {
        private val INSTANCE = DefaultAudioSource()

        @JvmStatic
        fun getInstance(): DefaultAudioSource = INSTANCE
    }
}
