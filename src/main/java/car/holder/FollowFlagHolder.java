/*
 * Wraps one boolean, set by the constructor and returned by getValue.
 */
package car.holder;

public class FollowFlagHolder {
    public boolean value;
    public FollowFlagHolder(boolean value) { this.value = value; }
    public boolean getValue() { return value; }
}
