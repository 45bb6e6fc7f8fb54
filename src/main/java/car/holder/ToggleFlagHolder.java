/*
 * Wraps one boolean, set by the constructor and returned by getValue.
 */
package car.holder;

public class ToggleFlagHolder {
    public boolean value;
    public ToggleFlagHolder(boolean value) { this.value = value; }
    public boolean getValue() { return value; }
}
