/*
 * Sends one analytics event per call with the page address, the step name and its duration in
 * milliseconds.
 */
package zb

import com.didichuxing.omega.sdk.Omega

/** Sends how long a step of the web resource chain took to the analytics SDK. */
object Reporter {

    @JvmStatic
    fun report(url: String, step: String, millis: Long) {
        Omega.trackEvent("tech_web_resource_step", mapOf("url" to url, "step" to step, "time" to millis))
    }
}
