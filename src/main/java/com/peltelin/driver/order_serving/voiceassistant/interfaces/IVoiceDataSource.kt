/*
 * Audio input contract: start before read, then stop; DefaultAudioSource implements it over the
 * microphone.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * 语音助手的音频来源：打开后按块读出 16 kHz 16 位单声道 PCM
 */
interface IVoiceDataSource {
    /** 打开音频来源，失败（无录音权限、麦克风被占用）返回 false */
    fun start(): Boolean

    /** 读出最多 buffer.size 字节，返回读到的字节数，出错返回 -1 */
    fun read(buffer: ByteArray): Int

    fun stop()
}
