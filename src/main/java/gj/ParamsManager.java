/*
 * A single callback; what the page number means is up to the implementer.
 */
package gj;

/**
 * Keeps the page a message list has reached, for the next load-more request.
 */
public interface ParamsManager {

    void updatePage(int page);
}
