/*
 * One method that takes nullable link properties, so each implementation decides the null case.
 */
package link

import android.net.LinkProperties

/**
 * Tells whether a network link has IPv6 addresses only.
 */
interface Ipv6OnlyCheck {
    fun isIpv6Only(properties: LinkProperties?): Boolean
}
