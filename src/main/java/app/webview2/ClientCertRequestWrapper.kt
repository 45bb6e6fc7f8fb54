/*
 * Adapts a platform WebView client-certificate request to the ClientCertRequest2 interface by
 * forwarding each query and reply call to the wrapped request. A null request is tolerated:
 * queries return null, the port returns -1, and the reply calls do nothing.
 */
package app.webview2

import android.os.Build
import android.webkit.ClientCertRequest
import androidx.annotation.RequiresApi
import hybrid.ClientCertRequest2
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ClientCertRequestWrapper(private val request: ClientCertRequest?) :
    ClientCertRequest2 {
    /**
     * Hands out the wrapped platform request itself, or null, so callers can reach it directly.
     */
    override val attachment: Any? get() = request
    override fun getKeyTypes(): Array<String?>? = request?.keyTypes

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getPrincipals(): Array<Principal?>? = request?.principals

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getHost(): String? = request?.host

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getPort(): Int = request?.port ?: -1

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideCertificate(key: PrivateKey?, certChain: Array<X509Certificate?>?) {
        // Passes the chosen key and chain to proceed; ignore and cancel are the other two ways to
        // answer the request.
        request?.proceed(key, certChain)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun ignore() {
        request?.ignore()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun cancel() {
        request?.cancel()
    }
}
