/*
 * Holds global mutable RPC settings: an enabled flag and a 15-second timeout.
 */
package w4;

public class RpcConfig {
    public static boolean enabled = true;
    public static int timeoutMillis = 15 * 1000;
}
