/*
 * A mutable record of one event's type code, distance and raw data text.
 */
package app.navigation;

/**
 * The event part of a guidance info report.
 */
public class NaviEventInfo {
    public int eventType;
    /** Metres from the car to the event. */
    public int eventDistance;
    public String eventData;
}
