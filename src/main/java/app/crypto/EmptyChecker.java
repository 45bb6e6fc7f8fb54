/*
 * Returns true only for null or an empty String; a blank string or any other object counts as
 * non-empty.
 */
package app.crypto;

public class EmptyChecker {
    public static boolean isEmpty(Object object) {
        return object == null || "".equals(object);
    }
}
