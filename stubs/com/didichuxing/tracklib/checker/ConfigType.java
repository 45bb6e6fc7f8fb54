// Stand-in for the trip-safety tracking SDK's checker kinds.
package com.didichuxing.tracklib.checker;

public enum ConfigType {
    ACCELERATION,
    JOLT
}
