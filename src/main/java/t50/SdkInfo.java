/*
 * Reports the SDK version as a fixed string constant.
 */
package t50;

/**
 * sdk信息
 */
public class SdkInfo {

    /**
     * 版本号
     */
    public static String getVersion() {
        return "10.3.7";
    }
}
