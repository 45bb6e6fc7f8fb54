/*
 * Global holder that forwards tracking events to a settable delegate; until trackDelegate is
 * assigned, trackEvent does nothing.
 */
package com.didi.sdk.business.core.msg.api.config

object MsgTrackConfig {

    var trackDelegate: TrackDelegate? = null

    fun trackEvent(name: String, params: MutableMap<String, Any?>?) {
        trackDelegate?.trackEvent(name, params)
    }

    interface TrackDelegate {
        fun trackEvent(name: String, params: MutableMap<String, Any?>?)
    }
}
