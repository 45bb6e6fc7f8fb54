package app.records;

/**
 * A record of the navigation state that the host keeps.
 */
public interface BaseRecord {
}
