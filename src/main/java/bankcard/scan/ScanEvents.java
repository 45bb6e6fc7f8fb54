package bankcard.scan;

/**
 * Events of a card scan.
 */
public final class ScanEvents {

    private ScanEvents() {
    }

    /** Hears the scan's events of one kind. */
    public interface Listener<T> {
    }
}
