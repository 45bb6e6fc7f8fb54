/*
 * Base for location modes; the owner calls enter() on switching into one.
 */
package location.switching;

public abstract class SwitchState {
    public final LocationSwitchState owner;

    public SwitchState(LocationSwitchState owner) {
        this.owner = owner;
    }

    public abstract void enter();
}
