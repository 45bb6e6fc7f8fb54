/*
 * Reports whether a phone or VoIP call currently holds audio, judged by the AudioManager mode.
 */
package com.didi.sdk.foundation.core.audiorecorder.call_state_receiver

import android.content.Context
import android.media.AudioManager

/**
 * 通话状态：通话中麦克风被系统占用
 */
internal object CallStateReceiver {

    @JvmStatic
    fun isCallActive(context: Context): Boolean {
        // If no AudioManager is available, the call is treated as not active and false is
        // returned.
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return manager.mode == AudioManager.MODE_IN_CALL || manager.mode == AudioManager.MODE_IN_COMMUNICATION
    }
}
