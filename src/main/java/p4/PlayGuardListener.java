/*
 * Callback asked whether play may proceed, then told when blocked or done.
 */
package p4;

public interface PlayGuardListener {
    boolean canPlay();
    void onBlocked();
    void onDone();
}
