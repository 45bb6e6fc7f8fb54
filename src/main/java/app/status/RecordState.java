/*
 * Wraps an immutable integer state with idle and active checks; the no-argument constructor picks
 * the default state, 2, which neither check matches.
 */
package app.status;

public class RecordState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DEFAULT = 2;

    public final int state;

    public RecordState() {
        this(STATE_DEFAULT);
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isActive() {
        return state == STATE_ACTIVE;
    }

    public RecordState(int state) {
        this.state = state;
    }
}
