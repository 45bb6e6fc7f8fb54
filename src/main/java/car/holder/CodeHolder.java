/*
 * Wraps one int, passed in as code and returned by getValue.
 */
package car.holder;

public class CodeHolder {
    public int value;
    public CodeHolder(int code) { this.value = code; }
    public int getValue() { return value; }
}
