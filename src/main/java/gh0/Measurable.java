/*
 * Exposes a single size count; each implementation defines what it counts.
 */
package gh0;

public interface Measurable {

    int size();

}
