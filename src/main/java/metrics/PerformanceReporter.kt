/*
 * Keeps at most one url and timing pair. A second save before the next report replaces the first,
 * and createReport clears the pair, so each timing is reported once.
 */
package metrics

import org.json.JSONObject

/** Builds the performance report that a web page sends once it has loaded. */
object PerformanceReporter {

    @Volatile
    private var saved: Pair<String, JSONObject>? = null

    /** Keeps a page's timing report (see FusionSettingSupervisor.savePerformance) for the next report made. */
    @JvmStatic
    fun save(url: String, timing: JSONObject) {
        saved = url to timing
    }

    /** The report, with the page's kept url and timing when one was saved since the last report. */
    @JvmStatic
    fun createReport(): Map<String, Any> {
        // type and time are always present; time is the wall clock in milliseconds at the moment
        // the report is made.
        val report = mutableMapOf<String, Any>("type" to "web_performance", "time" to System.currentTimeMillis())
        saved?.let {
            report["url"] = it.first
            report["timing"] = it.second
        }
        saved = null
        return report
    }
}
