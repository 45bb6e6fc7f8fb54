/*
 * Wraps one Marker reference, set by the constructor and returned by getValue.
 */
package car.holder;

import com.didi.map.outer.model.Marker;

public class MarkerHolder {
    public Marker value;
    public MarkerHolder(Marker value) { this.value = value; }
    public Marker getValue() { return value; }
}
