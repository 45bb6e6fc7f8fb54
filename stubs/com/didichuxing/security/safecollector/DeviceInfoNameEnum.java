// Stand-in for the safe collector SDK's names of device-information items (no item is named by the app).
package com.didichuxing.security.safecollector;

public enum DeviceInfoNameEnum {
}
