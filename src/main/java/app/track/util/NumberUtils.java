/*
 * Multiplies a number by ten to the given power and truncates toward zero; for example 3.14159
 * with 2 digits gives 314.
 */
package app.track.util;

public class NumberUtils {
    public static int floatToScaledInt(float value, int precisionDigits) {
        return (int) (value * Math.pow(10, precisionDigits));
    }

    public static int doubleToScaledInt(double value, int precisionDigits) {
        return (int) (value * Math.pow(10, precisionDigits));
    }
}
