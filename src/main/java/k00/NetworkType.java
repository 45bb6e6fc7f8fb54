/*
 * String constants for network kinds, with separate values for unknown and none.
 */
package k00;

public interface NetworkType {
    String UNKNOWN = "unknown";
    String ETHERNET = "ethernet";
    String CELLULAR = "cellular";
    String NONE = "none";
    String WIFI = "wifi";
    String BLUETOOTH = "bluetooth";
}
