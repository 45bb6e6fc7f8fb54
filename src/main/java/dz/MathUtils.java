/*
 * Tolerance comparisons and range clamping for primitive numbers.
 */
package dz;

/**
 * 数字工具类
 *
 */
public class MathUtils {
    /**
     * Absolute tolerance used by both floatEquals and doubleEquals.
     */
    public final static float epsilon = 1E-7f;

    public static boolean floatEquals(float a, float b) {
        return Math.abs(a - b) < epsilon;
    }

    /**
     * If min exceeds max, min wins: clampInt(5, 10, 0) computes min(0, 5) = 0, then max(10, 0) =
     * 10.
     */
    public static float clampFloat(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    public static boolean doubleEquals(double a, double b) {
        return Math.abs(a - b) < epsilon;
    }

    public static int clampInt(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    public static long clampLong(long v, long min, long max) {
        return Math.max(min, Math.min(max, v));
    }

    public static double clampDouble(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }
}
