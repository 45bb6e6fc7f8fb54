/*
 * Defines integer heat levels as offsets from levelMin.
 */
package map.heat;

public class HeatLevels {
    public static final int levelMin = 65;

    public static final int levelLow = levelMin + 5;
    public static final int levelHigh = levelLow + 5;

    /**
     * Worked values: low 70, high 75, midLow 73, mid 74, midHigh 78.
     */
    public static final int levelMidLow = levelLow + 3;
    public static final int levelMid = levelMidLow + 1;
    public static final int levelMidHigh = levelHigh + 3;


}
