/*
 * Builds Track objects for offline download reporting and sends indicators and results through
 * them, attaching the current DownloadMgr environment name under o_xenv to each report. Callers
 * first get a Track from buildTrack, then pass it to trackIndicator or trackResult.
 * buildCommonParams produces a separate map with the same environment entry.
 */
package app.download.track

import android.text.TextUtils
import com.didi.crossplatform.track.model.EngineItem.CommonIndicator
import com.didichuxing.pkg.download.core.DownloadMgr
import track.Track
import trackconfig.TrackBuilder

internal object DownloadTracker {

    internal fun buildTrack(moduleName: String? = null, moduleVersion: String? = null, resource: String? = null): Track {
        val builder = TrackBuilder().apply {
            mode = "Offline"
            sdkVersion = "1.9.4"
        }
        // Null or empty arguments are skipped, so the builder keeps whatever value it already
        // holds for that field.
        if (!TextUtils.isEmpty(moduleName)) {
            builder.moduleName = moduleName
        }
        if (!TextUtils.isEmpty(moduleVersion)) {
            builder.moduleVersion = moduleVersion
        }
        if (!TextUtils.isEmpty(resource)) {
            builder.resource = resource
        }
        return Track(builder)
    }

    internal fun buildCommonParams(pkgType: String?): HashMap<String, Any> {
        val commonParams = HashMap<String, Any>()
        if (!TextUtils.isEmpty(pkgType)) {
            // The !! cannot throw here, because isEmpty returned false, which rules out null.
            commonParams["o_pkgtype"] = pkgType!!
        }
        commonParams["o_xenv"] = DownloadMgr.get().xEnvName()
        return commonParams
    }

    internal fun trackIndicator(track: Track, indicator: CommonIndicator) {
        val options: MutableMap<String, Any> = HashMap()
        options["o_xenv"] = DownloadMgr.get().xEnvName()
        track.report(indicator, options)
    }

    /**
     * When the caller omits them, an empty message and a zero code are passed on to reportResult.
     */
    internal fun trackResult(
        track: Track,
        indicator: CommonIndicator,
        success: Boolean,
        errorMsg: String = "",
        errorCode: Int = 0
    ) {
        val options: MutableMap<String, Any> = HashMap()
        options["o_xenv"] = DownloadMgr.get().xEnvName()
        track.reportResult(indicator, success, errorMsg, errorCode, options)
    }
}
