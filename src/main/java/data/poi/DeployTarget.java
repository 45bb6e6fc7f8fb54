/*
 * Holds string constants naming deployment targets, plus two integer mode constants for primary
 * and secondary.
 */
package data.poi;

public class DeployTarget {

    public static final String NONE = "none";
    public static final String FRONTEND = "frontend";
    public static final String BACKEND = "backend";
    public static final String STATION = "station";

    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;

}
