/*
 * Both methods return constants, false and null, so a caller that checks isAvailable first never
 * asks for info.
 */
package je;

/**
 * The device's client info ("a3") that the security library makes; without that native library
 * none is available.
 */
public class ClientInfoProvider {

    public static boolean isAvailable() {
        return false;
    }

    public static String getClientInfo() {
        return null;
    }
}
