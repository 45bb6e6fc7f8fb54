package network;

/**
 * Network settings of the driving recorder's HTTP layer.
 */
public class NetConfig {
    /** True to connect with the alternative trust (certificates) instead of the default. */
    public static boolean useAltTrust;
}
