package metrics

/** Builds the performance report that a web page sends once it has loaded. */
object PerformanceReporter {

    @JvmStatic
    fun createReport(): Map<String, Any> = mapOf("type" to "web_performance", "time" to System.currentTimeMillis())
}
