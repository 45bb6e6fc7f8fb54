/*
 * Mutable int box; the static count and step fields are shared by every instance, not kept per
 * holder.
 */
package nav.model;

public class IntHolder {
    public static int count;
    public static int step = 1;
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
