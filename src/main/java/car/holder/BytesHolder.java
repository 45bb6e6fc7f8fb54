/*
 * Wraps one byte array reference, set by the constructor and returned by getValue.
 */
package car.holder;

public class BytesHolder {
    public byte[] value;
    public BytesHolder(byte[] value) { this.value = value; }
    public byte[] getValue() { return value; }
}
