/*
 * Plain holder of numeric range and level fields with no logic; every field starts at zero.
 */
package map.heat;

public class HeatScale {
    public double maxValue;
    public double minValue;
    public int levelCount;
    public double step;
    public double offset, scale;
}
