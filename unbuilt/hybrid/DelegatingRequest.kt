/*
 * Exposes a wrapped WebResourceRequest2 without change: each method, from URL and headers to
 * metrics and frame, gesture or redirect flags, returns exactly what the delegate returns.
 */
package hybrid

import android.net.Uri
import metrics.Metrics

class DelegatingRequest(private val delegate: WebResourceRequest2) : WebResourceRequest2 {
  override fun getMethod(): String? {
    return delegate.getMethod()
  }

  override fun getUrl(): Uri? {
    return delegate.getUrl()
  }

  override fun getRequestHeaders(): Map<String, String>? {
    return delegate.getRequestHeaders()
  }

  override fun getHeaders(): Map<String, String>? {
    return delegate.getHeaders()
  }

  override fun getMetrics(): Metrics? {
    return delegate.getMetrics()
  }

  override fun isForMainFrame(): Boolean {
    return delegate.isForMainFrame()
  }

  override fun hasGesture(): Boolean {
    return delegate.hasGesture()
  }

  override fun getTag(): Any? {
    return delegate.getTag()
  }

  /**
   * The string form is fetched from the delegate separately from getUrl, and this class does
   * nothing to keep the two in step.
   */
  override fun getUrlString(): String? {
    return delegate.getUrlString()
  }

  override fun isRedirect(): Boolean {
    return delegate.isRedirect()
  }
}
