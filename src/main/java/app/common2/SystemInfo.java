/*
 * Contract describing the operating system, its version and the device model.
 */
package app.common2;

public interface SystemInfo {
    String getOS();

    String getOsVersion();

    /**
     * 设备名称
     */
    String getModel();
}
