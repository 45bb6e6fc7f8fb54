/*
 * Display texts and raw seconds sit side by side; nothing keeps them in step.
 */
package model;

/**
 * Arrival time and distance of one of several offered routes, as shown on its route card.
 */
public class MultiRouteEtaInfo {
    public String etaText;
    public String distanceText;
    public long etaSeconds;
}
