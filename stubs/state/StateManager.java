// Stand-in for the driver-state SDK's manager: no state service runs here, so no busy state (order, call) is active.
package state;

public class StateManager {
    private static final StateManager INSTANCE = new StateManager();

    public static StateManager getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return false;
    }
}
