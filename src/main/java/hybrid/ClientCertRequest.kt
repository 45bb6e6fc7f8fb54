/*
 * Describes a pending client-certificate request: callers read its port, key types, alias and
 * issuers, then cancel, ignore or provide a certificate.
 */
package hybrid

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

interface ClientCertRequest : AttachmentSource {
  fun cancel()
  abstract fun getPort(): Int
  fun provideCertificate(key: PrivateKey?, chain: Array<X509Certificate?>?)

  fun getKeyTypes(): Array<String?>?

  fun getAlias(): String?

  fun getIssuers(): Array<Principal?>?
  abstract fun ignore()
}
