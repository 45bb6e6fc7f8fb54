/*
 * Wraps one String; toString shows it as SafeMsg(value), printing null when the value is unset.
 */
package car.holder;

import androidx.annotation.NonNull;

public class MessageHolder {
    public String value;
    public MessageHolder(String value) { this.value = value; }
    public String getValue() { return value; }
    @Override @NonNull public String toString() { return "SafeMsg(" + value + ")"; }
}
