/*
 * Wraps another CertRequest and forwards every property and call to it unchanged, so host, port,
 * key types, principals and the attachment are read from the wrapped request, and cancel, ignore
 * and provideCertificate act on it.
 */
package hybrid

import android.content.Context
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

class DelegatingCertRequest(private val delegate : CertRequest, context: Context) : CertRequest {

    override val attachment: Any?
        get() = delegate.attachment

    override fun cancel() {
        delegate.cancel()
    }

    override val port: Int
        get() = delegate.port

    /**
     * The chosen key and certificate chain go straight to the delegate, which answers the wrapped
     * request.
     */
    override fun provideCertificate(key: PrivateKey?, certificates: Array<X509Certificate?>?) {
        delegate.provideCertificate(key, certificates)
    }

    override val keyTypes: Array<String?>?
        get() = delegate.keyTypes

    override val host: String?
        get() = delegate.host

    override val principals: Array<Principal?>?
        get() = delegate.principals

    override fun ignore() {
        delegate.ignore()
    }
}
