/*
 * Reports whether a value is a String or any Number; anything else, null included, yields false.
 */
package app.check2;

/**
 * 基本校验器
 * 字符串和数值类型返回 true
 */
public class ValueChecker {
    public static boolean isPrimitive(Object object) {
        if (object instanceof String || object instanceof Number)
            return true;
        return false;
    }
}
