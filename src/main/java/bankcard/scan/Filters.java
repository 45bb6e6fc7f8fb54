/*
 * Namespace holding the filter interface used by scan checks; it cannot be instantiated.
 */
package bankcard.scan;

/**
 * Checks on the scanner's results.
 */
public final class Filters {

    private Filters() {
    }

    /** Rejects a result: true drops it. */
    public interface Filter<T> {
        boolean filter(T target);
    }
}
