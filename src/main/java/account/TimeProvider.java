/*
 * Puts a millisecond clock behind one method so implementations can differ.
 */
package account;

public interface TimeProvider {
    long getTimeMillis();
}
