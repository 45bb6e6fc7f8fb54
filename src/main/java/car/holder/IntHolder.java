/*
 * Wraps one int, set by the constructor and returned by getValue.
 */
package car.holder;

public class IntHolder {
    public int value;
    public IntHolder(int value) { this.value = value; }
    public int getValue() { return value; }
}
