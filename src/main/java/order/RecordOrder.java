/*
 * Three yes-or-no questions an order answers for trip recording; each implementation decides its
 * own answers.
 */
package order;

/**
 * An order as trip recording sees it: whether it is a single (not carpool) order, whether it is
 * recorded now, and whether it carries a recording decision at all.
 */
public interface RecordOrder {
    boolean isNoCarpool();

    boolean isTracking();

    boolean isSupported();
}
