/*
 * Integer predicates on model type codes: supported excludes 5, category covers 3 to 5, valid is 1
 * to 8, and legacy also accepts 88, which lies outside the valid range.
 */
package app.codec;

public class ModelTypeChecker {
    public static boolean isSupportedType(int i) {
        return i == 1 || i == 3 || i == 6 || i == 8 || i == 2 || i == 4 || i == 7;
    }

    public static boolean isCategoryType(int i) {
        return i == 3 || i == 5 || i == 4;
    }

    public static boolean isValidType(int i) {
        return i >= 1 && i <= 8;
    }

    public static boolean isSpecialType(int i) {
        return i == 3;
    }

    public static boolean isLegacyType(int i) {
        return i == 8 || i == 88;
    }
}
