/*
 * Wraps the given HostConfig reference unchanged; null is not rejected.
 */
package hostconfig;

/**
 * A host configuration as the engine reads it.
 */
public class HostConfigInfo {
    public final HostConfig config;

    public HostConfigInfo(HostConfig config) {
        this.config = config;
    }
}
