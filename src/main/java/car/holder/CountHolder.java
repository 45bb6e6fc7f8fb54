/*
 * Wraps one int, set by the constructor and returned by getValue.
 */
package car.holder;

public class CountHolder {
    public int value;
    public CountHolder(int value) { this.value = value; }
    public int getValue() { return value; }
}
