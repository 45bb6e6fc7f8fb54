/*
 * The getter form of CertRequest: key types, principals and host may be null, and
 * provideCertificate takes the private key with its certificate chain, either of which may be
 * null.
 */
package hybrid

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * A server's request for a client certificate, as the platform asks it: answered by exactly one
 * of provideCertificate, ignore or cancel.
 */
interface ClientCertRequest2 : AttachmentSource {
    fun getKeyTypes(): Array<String?>?

    fun getPrincipals(): Array<Principal?>?

    fun getHost(): String?

    fun getPort(): Int

    fun provideCertificate(key: PrivateKey?, certChain: Array<X509Certificate?>?)

    fun ignore()

    fun cancel()
}
