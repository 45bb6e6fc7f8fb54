/*
 * Holder that starts idle, with no selection (index -1) and zero loads.
 */
package nav.model;

public class SelectionState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;

    public int state = STATE_IDLE;
    public int selectedIndex = -1;
    public int loadCount = 0;
}
