/*
 * Posts tasks to the main looper through one shared Handler, reached through the companion's
 * single instance.
 */
package app.http3

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * Runs tasks on the main thread after a delay.
 */
class MainThreadScheduler private constructor() {

    fun schedule(task: () -> Unit, delay: Long, unit: TimeUnit) {
        // The delay is converted to milliseconds first, e.g. 2 with SECONDS posts the task after
        // 2000 ms.
        handler.postDelayed({ task() }, unit.toMillis(delay))
    }

    companion object {
        @JvmField
        val handler = Handler(Looper.getMainLooper())

        @JvmField
        val instance = MainThreadScheduler()
    }
}
