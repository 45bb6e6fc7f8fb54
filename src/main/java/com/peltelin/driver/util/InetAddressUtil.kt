package com.peltelin.driver.util

import java.net.InetAddress

/**
 * Addresses as text.
 */
object InetAddressUtil {
    /** The address's text form, or null where there is none. */
    @JvmStatic
    fun getHostAddress(address: InetAddress?): String? = address?.hostAddress
}
