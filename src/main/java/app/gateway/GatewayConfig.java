/*
 * Two process-wide fields, volatile so a value set on one thread is seen by all; both start null.
 */
package app.gateway;

import app.util6.DebugConfig;

/**
 * The security gateway's settings: a debug configuration, if any, and a base URL that overrides
 * the public host.
 */
public class GatewayConfig {

    public static volatile DebugConfig debugConfig;

    public static volatile String overrideBaseUrl;
}
