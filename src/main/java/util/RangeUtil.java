/*
 * Clamps a value from below only; for example, limit(5, 3) gives 5 and limit(5, 8) gives 8.
 */
package util;

/**
 * 配置值的下限约束
 */
public final class RangeUtil {
    private RangeUtil() {
    }

    /** value, but never below min */
    public static int limit(int min, int value) {
        return Math.max(min, value);
    }

    /** value, but never below min */
    public static double limit(double min, double value) {
        return Math.max(min, value);
    }
}
