/*
 * Wraps one MarkerCarrier reference, set by the constructor and returned by getValue.
 */
package car.holder;

import navmodel.MarkerCarrier;

public class CarrierHolder {
    public MarkerCarrier value;
    public CarrierHolder(MarkerCarrier value) { this.value = value; }
    public MarkerCarrier getValue() { return value; }
}
