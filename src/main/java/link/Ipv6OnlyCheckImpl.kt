/*
 * Reports whether a link has only IPv6 addresses: true needs at least one counted IPv6 address and
 * no counted IPv4 one, and a null link gives false.
 */
package link

import android.net.LinkProperties
import com.peltelin.driver.util.InetAddressUtil
import java.net.Inet6Address

object Ipv6OnlyCheckImpl : Ipv6OnlyCheck {
    override fun isIpv6Only(properties: LinkProperties?): Boolean {
        if (properties == null) return false
        val addresses = properties.linkAddresses.map { it.address }
        var hasIpv6 = false
        addresses.forEach {
            // Addresses whose host string is null or empty are skipped; for example, IPv6 plus
            // IPv4 gives false, and no addresses gives false.
            if (InetAddressUtil.getHostAddress(it)?.isNotEmpty() == true) {
                if (it is Inet6Address) {
                    hasIpv6 = true
                } else {
                    // 有ipv4
                    return false
                }
            }
        }
        return hasIpv6
    }
}
