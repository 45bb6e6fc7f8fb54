/*
 * Forwards each ReportSettings call unchanged to the wrapped delegate and holds no state of its
 * own, so every getter and setter reflects the delegate.
 */
package hybrid

class DelegatingReportSettings(private val delegate: ReportSettings) : ReportSettings {
  override fun setReport(report: Boolean) {
    delegate.setReport(report)
  }

  override fun getTag(): Any? {
    return delegate.getTag()
  }

  override fun setAllowReporting(report: Boolean) {
    delegate.setAllowReporting(report)
  }

  override fun setLogging(allowReporting: Boolean) {
    delegate.setLogging(allowReporting)
  }
}
