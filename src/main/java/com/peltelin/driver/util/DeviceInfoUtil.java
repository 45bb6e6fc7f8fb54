/*
 * Adds address formatting to the inherited system-service lookup, with no state.
 */
package com.peltelin.driver.util;

import java.net.InetAddress;

/**
 * System services and network address text.
 */
public class DeviceInfoUtil extends SystemServiceUtil {

    /**
     * The textual form of an address ("192.168.0.1"), or null for a null address.
     */
    public static String getHostAddress(InetAddress address) {
        // Returns the address literal without a reverse DNS lookup.
        return address == null ? null : address.getHostAddress();
    }
}
