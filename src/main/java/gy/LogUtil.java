/*
 * Logging calls such as those in Utils produce no output, because both method bodies are empty.
 */
package gy;

/**
 * <p>
 * 日志接口，两个方法均为空实现
 * </p>
 */
public class LogUtil {

    public static void debug(String log) {
    }

    public static void info(String log) {
    }
}
