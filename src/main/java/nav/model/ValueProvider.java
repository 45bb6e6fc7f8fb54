/*
 * Interface for an enabled flag and three integer settings.
 */
package nav.model;

public interface ValueProvider {
    boolean isEnabled();

    int getLimit();

    int getWeight();

    int getSize();
}
