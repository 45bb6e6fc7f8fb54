/*
 * Passes every WebResourceResponse2 read and write straight through to one wrapped delegate, and
 * the wrapper itself keeps no copy of status, headers, data, MIME type or encoding. Because this
 * class stores nothing, a setter call made here is seen when the delegate is read, and a change
 * made directly on the delegate shows up through this wrapper.
 */
package hybrid

import java.io.InputStream

class DelegatingWebResourceResponse(private val delegate: WebResourceResponse2) : WebResourceResponse2 {
  /**
   * Status code and reason phrase are set together in one delegate call, not through two separate
   * setters.
   */
  override fun setStatusAndReason(statusCode: Int, reasonPhrase: String) {
    delegate.setStatusAndReason(statusCode, reasonPhrase)
  }

  override fun getData(): InputStream? {
    return delegate.getData()
  }

  override fun getStatusCode(): Int {
    return delegate.getStatusCode()
  }

  override fun getEncoding(): String? {
    return delegate.getEncoding()
  }

  override fun getMimeType(): String? {
    return delegate.getMimeType()
  }

  override fun setMimeType(mimeType: String?) {
    delegate.setMimeType(mimeType)
  }

  override fun setData(data: InputStream?) {
    delegate.setData(data)
  }

  override fun getHeaders(): Map<String, String>? {
    return delegate.getHeaders()
  }

  override fun setHeaders(headers: Map<String, String>?) {
    delegate.setHeaders(headers)
  }

  override fun getTag(): Any? {
    return delegate.getTag()
  }

  override fun getReasonPhrase(): String? {
    return delegate.getReasonPhrase()
  }

  override fun setEncoding(encoding: String?) {
    delegate.setEncoding(encoding)
  }
}
