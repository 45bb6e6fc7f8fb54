/*
 * Holds only the callback type for detail queries; the private constructor keeps it from being
 * instantiated.
 */
package com.didi.sdk.business.core.home.api;

/**
 * The home detail query of {@link HomeServiceGateway#queryDetail}.
 */
public final class DetailQuery {

    private DetailQuery() {
    }

    /** Receives the detail; its shape is the gateway's own. */
    public interface Callback {
    }
}
