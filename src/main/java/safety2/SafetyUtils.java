package safety2;

/**
 * SafetyMode工具类
 */
public final class SafetyUtils {
}
