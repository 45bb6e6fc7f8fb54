/*
 * Mutable holder pairing an enabled flag, true by default, with a listener.
 */
package p4;

public class PlayGuard {

    public boolean enabled = true;
    public PlayGuardListener listener;
}
