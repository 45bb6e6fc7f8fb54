// Stand-in for the JVMTI APM SDK's state reporter: each report goes to the analytics stand-in as one event.
package dx

import com.didichuxing.omega.sdk.Omega

object StateReporter {
    const val EVENT_ID = "tech_jvmti_state"

    @JvmStatic
    fun report(states: List<Pair<String, Any>>) {
        Omega.trackEvent(EVENT_ID, states.toMap())
    }
}
