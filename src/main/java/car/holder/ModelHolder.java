/*
 * Wraps one FeeLabelData reference, set by the constructor and returned by getValue.
 */
package car.holder;

import app.nav.api.FeeLabelData;

public class ModelHolder {
    public FeeLabelData value;
    public ModelHolder(FeeLabelData value) { this.value = value; }
    public FeeLabelData getValue() { return value; }
}
