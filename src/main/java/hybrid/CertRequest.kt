/*
 * The same contract as ClientCertRequest2, but with port, host, key types and principals as
 * properties; every one of those except port may be null.
 */
package hybrid

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * A server's request for a client certificate, read as properties: answered by exactly one of
 * provideCertificate, ignore or cancel.
 */
interface CertRequest : AttachmentSource {
    val port: Int

    val host: String?

    val keyTypes: Array<String?>?

    val principals: Array<Principal?>?

    fun provideCertificate(key: PrivateKey?, certificates: Array<X509Certificate?>?)

    fun ignore()

    fun cancel()
}
