/*
 * Contract supplying hardware identifiers and maker details for the current device, all as
 * strings.
 */
package app.common2;

public interface DeviceInfo {
    String getDeviceId();

    String getAndroidId();

    String getMacAddress();

    String getImei();

    String getSerial();

    String getBrand();

    /**
     * 制造商
     */
    String getManufacturer();
}
