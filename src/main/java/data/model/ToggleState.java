/*
 * Pairs an active flag with a numeric state; the four constants name states 1 to 4.
 */
package data.model;

public class ToggleState {
    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    public static final int stateThree = 3;
    public static final int stateFour = 4;
    public final boolean activeFlag;
    public final int state;

    public ToggleState(boolean activeFlag, int state) {
        this.activeFlag = activeFlag;
        this.state = state;
    }

    public boolean isActive() {
        // Depends only on state equalling stateOne; activeFlag is not consulted.
        return this.state == 1;
    }
}
