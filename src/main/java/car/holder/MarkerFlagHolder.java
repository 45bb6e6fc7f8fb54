/*
 * Wraps one boolean, set by the constructor and returned by getValue.
 */
package car.holder;

/** 带单个数据字段的 Holder */
public class MarkerFlagHolder {
    public boolean value;
    public MarkerFlagHolder(boolean value) { this.value = value; }
    public boolean getValue() { return value; }
}
