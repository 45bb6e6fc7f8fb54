/*
 * Holds no state besides one static DebugConfig slot, which any caller can overwrite.
 */
package gateway;

/**
 * Gateway settings shared by the verification steps; debugConfig stays null outside debug builds.
 */
public class GatewayConfig {
    /**
     * Null until assigned, so readers must check for null.
     */
    public static DebugConfig debugConfig;

    /** The debug environment a step is pointed at. */
    public interface DebugConfig {
        boolean isDebug();

        String getDebugEnv();

        String getHost();
    }
}
