/*
 * One method per event, taking the event's name and its values already turned into text.
 */
package tracking;

/**
 * Receives each tracked event, registered in the service registry: the event's name and its values as text.
 */
public interface Tracker {

    void trackEvent(String event, String values);
}
