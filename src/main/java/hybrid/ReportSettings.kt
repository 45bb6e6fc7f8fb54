/*
 * Four independent setters and one tag getter; nothing ties the flags together here.
 */
package hybrid

/** Whether and how a web page's events are reported and logged. */
interface ReportSettings {
    fun setReport(report: Boolean)

    fun getTag(): Any?

    fun setAllowReporting(report: Boolean)

    fun setLogging(allowReporting: Boolean)
}
