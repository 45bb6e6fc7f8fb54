package app.analytics

import com.didichuxing.omega.sdk.Omega

/**
 * A null eventId is passed straight through to Omega.
 */
object EventTracker {

    /**
     * @param eventId  指标Event id
     * @param mapTracks 指标需要的参数
     */
    fun trackEvent(eventId: String?, mapTracks: Map<String, Any>) = Omega.trackEvent(eventId, mapTracks)

}
