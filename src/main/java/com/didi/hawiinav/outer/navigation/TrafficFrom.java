/*
 * Tells a traffic request whether it comes from periodic polling or a single request.
 */
package com.didi.hawiinav.outer.navigation;

/**
 * What a traffic request was made for: the regular polling or a one-off request.
 */
public enum TrafficFrom {
    TRAFFIC_FROM_POLLING,
    TRAFFIC_FROM_ONCE
}
