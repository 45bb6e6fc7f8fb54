/*
 * Integer codes 0 to 3 for idle, active, paused and done scan states.
 */
package py;

public class ScanStates {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DONE = 3;
}
