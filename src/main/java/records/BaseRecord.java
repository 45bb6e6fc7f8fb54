/*
 * The tag is public and mutable, of any type, and null until set.
 */
package records;

/**
 * Base of the navigation records (locations, route avoid info): a free tag the owner attaches.
 */
public class BaseRecord {
    public Object tag;
}
