/*
 * Runs a staged NAT64 check on a network link and publishes the outcome as NetworkState.result.
 * The IPv6-only and NAT64 stages each run only when their setting is enabled, and a negative
 * answer from either stops the check there. The prefix stage then records the prefix, its length
 * and any error from Nat64PrefixUtil. On every path, including early returns and exceptions, the
 * finally block stores a snapshot of whatever the interceptor holds.
 */
package app.net.link

import android.net.LinkProperties
import com.didiglobal.teemo.ipstack.Nat64PrefixUtil

object Nat64Checker {

    fun detectNat64(properties: LinkProperties?) {
        val interceptor = DefaultInterceptor()
        try {
            if (GlobalSettings.ipv6OnlyCheck.isIpv6OnlyEnabled()) {
                interceptor.setIpv6Only(Ipv6Detector.instance.isIpv6Only(properties))
                if (!interceptor.isIpv6Only()) {
                    return
                }
            }
            val enableNat64 = GlobalSettings.ipv6OnlyCheck.isNat64Enabled()
            if (enableNat64) {
                interceptor.setNat64(Nat64Detector.instance.detect(properties))
                if (!interceptor.isNat64()) {
                    return
                }
            }
            val nat64Util = Nat64PrefixUtil()
            interceptor.setPrefixValid(nat64Util.detectPrefix(properties))
            // Detection still runs so that prefix, length and error are recorded, but the prefix
            // is marked invalid when the prefix setting is off, which makes
            // NetworkState.mapAddress leave addresses unmapped.
            if (!GlobalSettings.ipv6OnlyCheck.isPrefixEnabled()) {
                interceptor.setPrefixValid(false)
            }
            interceptor.setPrefix(nat64Util.getPrefix())
            interceptor.setPrefixLength(nat64Util.getPrefixLength())
            interceptor.setError(nat64Util.getError())
        } catch (any: Throwable) {
            // Flags set before the exception are kept; only the error message is added, empty when
            // the throwable has none.
            interceptor.setError(any.message ?: "")
        } finally {
            NetworkState.result = interceptor.snapshot()
        }
    }
}
