/*
 * Forwards SDK log objects to the analytics hub. reportLog copies a log's extra key-value pairs
 * into a map and sends it as an "apollo_log" event. reportError sends a single entry, keyed by the
 * error message with the log's message as its value, as an "apollo_error" event.
 */
package app.apollo

import com.didi.sdk.business.api.AnalyticsHub
import com.didichuxing.apollo.sdk.log.ApolloErrorLog
import com.didichuxing.apollo.sdk.log.ApolloLog

internal class ApolloLogReporter {

    companion object ApolloLogForwarder {

        @JvmStatic
        fun reportLog(log: ApolloLog) {
            val params = HashMap<String, Any>()
            log.getExtraInfo()?.let { extra ->
                if (extra.isNotEmpty()) {
                    for ((key, value) in extra) {
                        params[key!!] = value!!
                    }
                }
            }
            AnalyticsHub.getInstance().report("apollo_log", "", params)
        }

        @JvmStatic
        fun reportError(log: ApolloErrorLog) {
            val errorMessage = log.getErrorMsg()
            val stackTrace = log.message
            // Nothing is reported when either string is null.
            if (errorMessage != null && stackTrace != null) {
                val params = HashMap<String, Any>()
                params.put(errorMessage, stackTrace)
                AnalyticsHub.getInstance().report("apollo_error", "", params)
            }
        }

    }
}
