/*
 * Mutable box around one int, readable directly or through getValue.
 */
package app.model3;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
