/*
 * Wraps one boolean, set by the constructor and returned by getValue.
 */
package car.holder;

public class ClickableFlagHolder {
    public boolean value;
    public ClickableFlagHolder(boolean value) { this.value = value; }
    public boolean getValue() { return value; }
}
