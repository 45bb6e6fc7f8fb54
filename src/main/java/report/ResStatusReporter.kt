/*
 * Sends one tracked event per call, with the type, version and code as parameters; the single
 * instance is created lazily on the first use of instance.
 */
package report

import app.analytics.EventTracker

/**
 * Reports the outcome of a speech resource download (code 0 = ready, else the download error code).
 */
class ResStatusReporter private constructor() {

    fun report(resType: String, version: Int, code: Int) {
        EventTracker.trackEvent(
            "speech_res_status",
            mapOf("res_type" to resType, "version" to version, "code" to code)
        )
    }

    companion object {
        val instance: ResStatusReporter by lazy { ResStatusReporter() }
    }
}
