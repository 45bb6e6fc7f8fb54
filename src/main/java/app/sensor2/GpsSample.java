/*
 * Mutable sample holding a value, its bounds (0 to 100 by default) and a timestamp.
 */
package app.sensor2;

public class GpsSample {
    public double value = 0.0;
    public double maxValue = 100.0;
    public double minValue = 0.0;
    public long timestamp = 0;
}
