/*
 * Plain mutable holder for a current state, previous state and change flag, with four state code
 * constants.
 */
package app.navigation2;

public class RouteStateFlags {
    public int state;
    public int lastState;
    public boolean stateChanged;

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUSY = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_ERROR = 4;
}
