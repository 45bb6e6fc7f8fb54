/*
 * Implementations turn a running count into a string id; nothing here fixes the form of that id.
 */
package bridge;

/**
 * Makes an id from a running count.
 */
public interface IdResolver {
    String resolve(int count);
}
