/*
 * Fixed values for the security module: protocol version, a packet id key name, vendor, build
 * type, SDK version and a debug flag. packetIdKeyLegacy is deprecated yet holds the same string as
 * packetIdKey.
 */
package security;

public final class SecurityConstants {
    public static final int protocolVersion = 1;

    public static final String packetIdKey = "com.didichuxing.security.packeid";

    @Deprecated
    public static final String packetIdKeyLegacy = "com.didichuxing.security.packeid";
    public static final String vendor = "acme";
    public static final String buildType = "release";
    public static final String sdkVersion = "1.2.0";
    public static final boolean debugEnabled = false;
}
