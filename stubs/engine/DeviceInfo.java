// Stand-in for the ID-card reader SDK's device description that a device key is made from; data only.
package engine;

public class DeviceInfo {
}
