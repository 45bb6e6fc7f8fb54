// Stand-in for the identity SDK's facade: knows whether audio is being recorded on the device and runs work once it stops.
package tv

import android.content.Context
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.didi.safety.onesdk.OneSdkParam

/**
 * Entry of the identity-check SDK for the host. No check can run here: a started check answers
 * unavailable. Audio recording is read from the device: any active recording counts.
 */
object JalnoVelFacade {

    /** The outcome of a check: its code and whether it passed. */
    class Result(@JvmField val code: Int, val isSuccess: Boolean)

    const val CODE_UNAVAILABLE = -1

    @Volatile
    private var appContext: Context? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    private fun audioManager(): AudioManager? =
        appContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /** True while some recording is active on the device (Android 7 and later report it). */
    @JvmStatic
    fun isAudioRecording(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false
        val manager = audioManager() ?: return false
        return manager.activeRecordingConfigurations.isNotEmpty()
    }

    /**
     * Runs the block on the main thread once no recording is active; at once when none is.
     */
    @JvmStatic
    fun runAfterAudioFinished(block: () -> Unit) {
        val manager = audioManager()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager == null || !isAudioRecording()) {
            mainHandler.post { block() }
            return
        }
        manager.registerAudioRecordingCallback(object : AudioManager.AudioRecordingCallback() {
            override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
                if (configs.isNullOrEmpty()) {
                    manager.unregisterAudioRecordingCallback(this)
                    block()
                }
            }
        }, mainHandler)
    }

    /** Starts a check; with no identity SDK it answers unavailable on the main thread. */
    @JvmStatic
    fun start(param: OneSdkParam, callback: (Result) -> Unit) {
        mainHandler.post { callback(Result(CODE_UNAVAILABLE, false)) }
    }
}
